package merlin.actions.geomops;

import merlin.MerlinApp;
import merlin.actions.*;
import merlin.data.MerlinData;

public class CleanupRooms extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new CleanupRooms(), "Clean Up Rooms");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
