package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class ChangeGroupAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new ChangeGroupAction(), "Change Group...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
