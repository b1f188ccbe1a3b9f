package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SetZAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SetZAction(), "Set Z...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
