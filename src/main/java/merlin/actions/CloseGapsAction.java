package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class CloseGapsAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new CloseGapsAction(), "Close Gaps...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
