package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class EditCustomScripts extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new EditCustomScripts(), "Edit Custom Scripts...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
