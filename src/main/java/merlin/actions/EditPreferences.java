package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class EditPreferences extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new EditPreferences(), "&Preferences...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
