package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class Behemoth extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new Behemoth(), "View Results");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
