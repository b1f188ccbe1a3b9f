package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class CreateSingleGroupAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new CreateSingleGroupAction(), "Create Single Occupant Group");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
