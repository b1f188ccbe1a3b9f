package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class RenameAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new RenameAction(), "Rename...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
