package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class NewFloor extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new NewFloor(), "New Floor");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
