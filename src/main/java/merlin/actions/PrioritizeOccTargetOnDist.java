package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class PrioritizeOccTargetOnDist extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new PrioritizeOccTargetOnDist(), "Prioritize Targets by Exit Distance");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
