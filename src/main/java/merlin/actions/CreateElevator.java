package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class CreateElevator extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new CreateElevator(), "Create Elevator");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
