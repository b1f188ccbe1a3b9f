package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class ResumeInferno extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new ResumeInferno(), "Resume Simulation");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
