package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SelectInvalidObjs extends AMerlinOp
{
    public static final UIHook CRITICAL_HOOK=new UIHook(new SelectInvalidObjs(), "Select Invalid Objects");
    public static final UIHook MODERATE_HOOK=new UIHook(new SelectInvalidObjs(), "Select Objects with Warnings");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
