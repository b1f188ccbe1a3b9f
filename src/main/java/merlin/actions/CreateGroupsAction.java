package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class CreateGroupsAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new CreateGroupsAction(), "Create Occupant Groups");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
