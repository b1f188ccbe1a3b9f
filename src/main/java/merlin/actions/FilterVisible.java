package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class FilterVisible extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new FilterVisible(), "Hide Others");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
