package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class NewObject extends AMerlinOp
{
    public static final UIHook UI_HOOK_PROFILE=new UIHook(new NewObject(), "New Profile");
    public static final UIHook UI_HOOK_VEHICLE_SHAPE=new UIHook(new NewObject(), "New Vehicle Shape");
    public static final UIHook UI_HOOK_ASSISTED_EVAC_TEAM=new UIHook(new NewObject(), "New Assisted Evacuation Team");
    public static final UIHook UI_HOOK_OCCGROUP_TYPE=new UIHook(new NewObject(), "New Occupant Group Type");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
