package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class Delete extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new Delete(), "&Delete");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
