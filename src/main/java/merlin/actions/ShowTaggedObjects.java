package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class ShowTaggedObjects extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new ShowTaggedObjects(), "Show Tagged Objects");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
