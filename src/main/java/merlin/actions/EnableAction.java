package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class EnableAction extends AMerlinOp
{
    public static final UIHook UI_ENABLE_HOOK=new UIHook(new EnableAction(), "Enable");
    public static final UIHook UI_DISABLE_HOOK=new UIHook(new EnableAction(), "Disable");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
