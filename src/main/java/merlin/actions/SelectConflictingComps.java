/*
 * Selects each room whose area overlaps at least one other room, using
 * SelectConnectedObjs.overlap. That method also requires the same floor and skips comparing a room
 * with itself.
 */
package merlin.actions;

import java.util.List;

import merlin.data.MerlinObject;
import merlin.data.MerlinObject.Kind;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SelectConflictingComps extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SelectConflictingComps(), "Select Overlapping Rooms");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> rooms=md.all(Kind.ROOM);
        select(md, r->rooms.contains(r)&&rooms.stream().anyMatch(o->SelectConnectedObjs.overlap(o, r)));
    }
}
