/*
 * One class serves four hooks, picked by d_what. The first two select occupants or targets whose
 * room, from md.roomOf, is a selected object. The last two select blockages or rooms whose area
 * overlaps a selected object on the same floor.
 */
package merlin.actions;

import java.awt.geom.Area;
import java.util.List;

import merlin.data.MerlinObject;
import merlin.data.MerlinObject.Kind;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SelectConnectedObjs extends AMerlinOp
{
    public static final UIHook ROOM_OCCS=new UIHook(new SelectConnectedObjs(0), "Select Occupants in Rooms");
    public static final UIHook ROOM_TARGETS=new UIHook(new SelectConnectedObjs(1), "Select Targets in Rooms");
    public static final UIHook ROOM_BLOCKAGES=new UIHook(new SelectConnectedObjs(2), "Select Blockages in Rooms");
    public static final UIHook BLOCKAGE_ROOMS=new UIHook(new SelectConnectedObjs(3), "Select Rooms of Blockages");

    /**
     * 0 selects occupants, 1 targets, 2 blockages, and any other value rooms.
     */
    private final int d_what;

    private SelectConnectedObjs(int what)
    {
        d_what=what;
    }

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> s=sel(app, md);
        Kind want=d_what==0 ? Kind.OCCUPANT : d_what==1 ? Kind.OCC_TARGET : d_what==2 ? Kind.BLOCKAGE : Kind.ROOM;
        // Values below 2 match by room membership; 2 and above match by overlap.
        select(md, o->o.kind==want&&s.stream().anyMatch(r->d_what<2 ? md.roomOf(o)==r : overlap(o, r)));
    }

    /**
     * True when the flat areas share any region, the two objects differ, and floor() returns the
     * same object for both; two objects without a floor also pass the floor test.
     */
    static boolean overlap(MerlinObject a, MerlinObject b)
    {
        Area i=a.area();
        i.intersect(b.area());
        return a!=b&&!i.isEmpty()&&a.floor()==b.floor();
    }
}
