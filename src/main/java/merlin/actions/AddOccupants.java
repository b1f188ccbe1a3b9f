package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class AddOccupants extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new AddOccupants(), "Add Occupants...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
