package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class NewSeeds extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new NewSeeds(), "New Seeds");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
