package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class EditObjects extends AMerlinOp
{
    public static final UIHook UI_HOOK_LIBRARIES=new UIHook(new EditObjects(), "Libraries...");
    public static final UIHook UI_HOOK_ANIMATIONS=new UIHook(new EditObjects(), "Animations...");
    public static final UIHook UI_HOOK_PROFILE=new UIHook(new EditObjects(), "Edit Profiles...");
    public static final UIHook UI_HOOK_VEHICLE_SHAPE=new UIHook(new EditObjects(), "Edit Vehicle Shapes...");
    public static final UIHook UI_HOOK_ASSISTED_EVAC_TEAM=new UIHook(new EditObjects(), "Edit Assisted Evacuation Teams...");
    public static final UIHook UI_HOOK_OCC_GROUP_TYPES=new UIHook(new EditObjects(), "Edit Occupant Group Types...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
