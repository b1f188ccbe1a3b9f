package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class ShowReferencingObjects extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new ShowReferencingObjects(), "Show Referencing Objects");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
