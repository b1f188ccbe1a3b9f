package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class AddDoorsForRoomEdges extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new AddDoorsForRoomEdges(), "Add Doors on Shared Edges");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
