package merlin.actions;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Collectors;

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
        AddOccupants.add(md, List.of(room), 5);
        List<MerlinObject> occs=md.all(Kind.OCCUPANT);
        assertEquals(5, occs.stream().filter(o->md.roomOf(o)==room).count());
        md.setSelection(List.of(door));
        MakeDoorsOneway.UI_HOOK.getMerOp().run(null, md);
        ReversePathAction.CONTEXT_HOOK.getMerOp().run(null, md);
        assertEquals(true, door.values.get("oneway"));
        assertEquals("[0.0, 3.0, 0.0, 0.0, 1.0, 0.0]", java.util.Arrays.toString(door.pts));
        md.setSelection(List.of(far, near));
        PrioritizeOccTargetOnDist.UI_HOOK.getMerOp().run(null, md);
        assertEquals(true, near.num("priority", 0)<far.num("priority", 0));
        md.setSelection(List.of());
        int steps=md.getUndoNames(false).size();
        NewObject.UI_HOOK_OCCGROUP_TYPE.getMerOp().run(null, md);
        assertEquals(steps+1, md.getUndoNames(false).size());
        md.setSelection(occs);
        CreateGroupsAction.UI_HOOK.getMerOp().run(null, md);
        assertEquals("[2, 2, 1]", md.all(Kind.GROUP).stream().filter(g->g.name.startsWith("Occupant Group")).map(g->g.children.size()).collect(Collectors.toList()).toString());
        assertEquals(5, md.all(Kind.OCCUPANT).size());
    }
}
