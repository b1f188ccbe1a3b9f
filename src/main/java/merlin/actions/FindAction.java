package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class FindAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new FindAction(), "&Find...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
