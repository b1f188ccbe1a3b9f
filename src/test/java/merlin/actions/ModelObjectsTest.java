/*
 * Tests object and geometry actions on small hand-built models. It covers adding occupants to a
 * room, making a door one-way and reversing it, and ordering occupant targets by distance. It also
 * covers adding an occupant group type, grouping occupants, and merging then separating two rooms.
 */
package merlin.actions;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Collectors;

import merlin.actions.geomops.*;
import merlin.data.MerlinData;
import merlin.data.MerlinObject;
import merlin.data.MerlinObject.Kind;

import org.junit.jupiter.api.Test;

class ModelObjectsTest
{
    @Test
    void addOccupantsIntoARoomAndTheRulesRunsRelyOn()
    {
        MerlinData md=new MerlinData(true);
        MerlinObject f=md.getActiveFloor(), room=f.add(new MerlinObject(Kind.ROOM, "R", 0, 0, 0, 10, 0, 0, 10, 10, 0, 0, 10, 0)),
                door=f.add(new MerlinObject(Kind.DOOR, "D", 0, 1, 0, 0, 3, 0)), exit=f.add(new MerlinObject(Kind.DOOR, "X", 10, 1, 0, 10, 3, 0)),
                near=f.add(new MerlinObject(Kind.OCC_TARGET, "near", 9, 2, 0)), far=f.add(new MerlinObject(Kind.OCC_TARGET, "far", 1, 9, 0));
        // Five occupants are added to R, and each must lie inside it.
        AddOccupants.add(md, List.of(room), 5);
        List<MerlinObject> occs=md.all(Kind.OCCUPANT);
        assertEquals(5, occs.stream().filter(o->md.roomOf(o)==room).count());
        EditSelectTest.run(md, MakeDoorsOneway.UI_HOOK, door);
        // Reverse acts on the selection left by the one-way action and swaps D's endpoints, so
        // (0,1)-(0,3) becomes (0,3)-(0,1).
        ReversePathAction.CONTEXT_HOOK.getMerOp().run(null, md);
        assertEquals(true, door.values.get("oneway"));
        assertEquals("[0.0, 3.0, 0.0, 0.0, 1.0, 0.0]", java.util.Arrays.toString(door.pts));
        // Targets are selected far first, yet near, beside exit X, must end up with the smaller
        // priority.
        EditSelectTest.run(md, PrioritizeOccTargetOnDist.UI_HOOK, far, near);
        assertEquals(true, near.num("priority", 0)<far.num("priority", 0));
        int steps=md.getUndoNames(false).size();
        EditSelectTest.run(md, NewObject.UI_HOOK_OCCGROUP_TYPE);
        // Adding the group type records exactly one undo step.
        assertEquals(steps+1, md.getUndoNames(false).size());
        EditSelectTest.run(md, CreateGroupsAction.UI_HOOK, occs.toArray(new MerlinObject[0]));
        // The five occupants fall into groups of 2, 2 and 1, and the total stays five.
        assertEquals("[2, 2, 1]", md.all(Kind.GROUP).stream().filter(g->g.name.startsWith("Occupant Group")).map(g->g.children.size()).collect(Collectors.toList()).toString());
        assertEquals(5, md.all(Kind.OCCUPANT).size());
    }

    @Test
    void roomsMergeAndSeparate()
    {
        MerlinData md=new MerlinData(true);
        MerlinObject a=md.getActiveFloor().add(new MerlinObject(Kind.ROOM, "A", 0, 0, 0, 10, 0, 0, 10, 10, 0, 0, 10, 0)),
                b=md.getActiveFloor().add(new MerlinObject(Kind.ROOM, "B", 10, 10, 0, 20, 10, 0, 20, 20, 0, 10, 20, 0, 10, 15, 0));
        EditSelectTest.run(md, MergeGeom.UI_HOOK, a, b);
        // After merging, A covers B's interior at (15,15) but not the empty square at (5,15).
        assertTrue(a.contains(15, 15, 0)&&!a.contains(5, 15, 0));
        EditSelectTest.run(md, SeparateGeom.UI_HOOK, a);
        assertFalse(a.contains(15, 15, 0));
        // The second room now holds 12 coordinates, which is four points.
        assertEquals(12, md.all(Kind.ROOM).get(1).pts.length);
    }
}
