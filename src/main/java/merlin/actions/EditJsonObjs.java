package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class EditJsonObjs extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new EditJsonObjs(), "Edit as JSON...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
