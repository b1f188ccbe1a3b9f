package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class ShowView extends AMerlinOp
{
    public static final UIHook CONTEXT_HOOK=new UIHook(new ShowView(), "Show View");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
