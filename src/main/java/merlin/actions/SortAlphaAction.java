package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SortAlphaAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SortAlphaAction(), "Sort by Name");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
