package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SelectConnectedObjs extends AMerlinOp
{
    public static final UIHook ROOM_OCCS=new UIHook(new SelectConnectedObjs(), "Select Occupants in Rooms");
    public static final UIHook ROOM_TARGETS=new UIHook(new SelectConnectedObjs(), "Select Targets in Rooms");
    public static final UIHook ROOM_BLOCKAGES=new UIHook(new SelectConnectedObjs(), "Select Blockages in Rooms");
    public static final UIHook BLOCKAGE_ROOMS=new UIHook(new SelectConnectedObjs(), "Select Rooms of Blockages");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
