package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SelectSubitems extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SelectSubitems(), "Select Subitems");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
