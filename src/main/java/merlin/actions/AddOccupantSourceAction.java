package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class AddOccupantSourceAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new AddOccupantSourceAction(), "Add Occupant Source...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
