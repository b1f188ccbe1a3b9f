package merlin.actions;

import java.util.concurrent.atomic.AtomicInteger;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class RunInferno extends AMerlinOp
{
    public static final UIHook UI_HOOK_RUN=new UIHook(new RunInferno(), "&Run Simulation");
    public static final UIHook UI_HOOK_DEBUG=new UIHook(new RunInferno(), "Run Simulation (Debug)");

    public static final AtomicInteger COUNT=new AtomicInteger();

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
