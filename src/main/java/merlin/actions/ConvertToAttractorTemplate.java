package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class ConvertToAttractorTemplate extends AMerlinOp
{
    public static final UIHook CONTEXT_HOOK=new UIHook(new ConvertToAttractorTemplate(), "Convert to Attractor Template");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
