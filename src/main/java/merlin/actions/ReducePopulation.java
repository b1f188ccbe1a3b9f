package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class ReducePopulation extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new ReducePopulation(), "Reduce Population...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
