/*
 * Rebuilds each selected object's points from its own area through MerlinObject.corners, which
 * drops in-line corners. The first point's z is used for every point.
 */
package merlin.actions.geomops;

import merlin.MerlinApp;
import merlin.actions.*;
import merlin.data.*;

public class CleanupRooms extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new CleanupRooms(), "Clean Up Rooms");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        each(app, md, "Clean Up Rooms", r->r.pts=MerlinObject.corners(r.area(), r.pts[2]));
    }
}
