package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SelectByColor extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SelectByColor(), "Select by Color");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
