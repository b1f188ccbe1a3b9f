package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SortByFloor extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SortByFloor(), "Sort by Floor");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
