package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class ReversePathAction extends AMerlinOp
{
    public static final UIHook CONTEXT_HOOK=new UIHook(new ReversePathAction(), "Reverse Direction");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
