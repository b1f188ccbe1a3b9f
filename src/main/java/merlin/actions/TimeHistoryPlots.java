package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class TimeHistoryPlots extends AMerlinOp
{
    public static final UIHook UI_HOOK_ROOM_USAGE=new UIHook(new TimeHistoryPlots(), "Room Usage");
    public static final UIHook UI_HOOK_DOOR_FLOW=new UIHook(new TimeHistoryPlots(), "Door Flow Rates");
    public static final UIHook UI_HOOK_MEASUREMENT_REGIONS_RATES=new UIHook(new TimeHistoryPlots(), "Measurement Regions");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
