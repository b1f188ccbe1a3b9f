/*
 * Tests editing and selection actions on a shared static model laid out so that each rule finds
 * something. The run helper sets the selection, runs an action's operation and returns the names
 * in the resulting selection, sorted, so that the other action tests can reuse it.
 */
package merlin.actions;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Collectors;

import merlin.actions.copypaste.*;
import merlin.data.*;
import merlin.data.MerlinObject.Kind;

import org.junit.jupiter.api.Test;

class EditSelectTest
{
    static MerlinData md=new MerlinData(true);
    static MerlinObject f=md.getActiveFloor(), a=f.add(new MerlinObject(Kind.ROOM, "A", 0, 0, 0, 10, 0, 0, 10, 10, 0, 0, 10, 0)),
            block=f.add(new MerlinObject(Kind.BLOCKAGE, "Block", 1, 1, 0, 3, 1, 0, 3, 3, 0, 1, 3, 0)), occ=f.add(new MerlinObject(Kind.OCCUPANT, "o1", 2, 2, 0));

    static
    {
        // C overlaps A and B, and Lone stands apart at x 30 with o3 inside it. Door Stray at x 50
        // touches no room, o2 at x 60 lies outside every room, and Bad has only two points.
        for(MerlinObject o : new MerlinObject[]{new MerlinObject(Kind.ROOM, "B", 10, 0, 0, 20, 0, 0, 20, 10, 0, 10, 10, 0),
                new MerlinObject(Kind.ROOM, "C", 5, 5, 0, 15, 5, 0, 15, 15, 0, 5, 15, 0), new MerlinObject(Kind.ROOM, "Lone", 30, 0, 0, 40, 0, 0, 40, 10, 0),
                new MerlinObject(Kind.DOOR, "D", 10, 2, 0, 10, 4, 0), new MerlinObject(Kind.DOOR, "X", 20, 2, 0, 20, 4, 0), new MerlinObject(Kind.DOOR, "Stray", 50, 2, 0, 50, 4, 0),
                new MerlinObject(Kind.OCCUPANT, "o2", 60, 2, 0), new MerlinObject(Kind.OCCUPANT, "o3", 35, 2, 0), new MerlinObject(Kind.ROOM, "Bad", 70, 0, 0, 71, 0, 0)})
            f.add(o);
    }

    /**
     * The action runs with a null owner and acts on the selection set just before it.
     */
    static List<String> run(MerlinData md, UIHook hook, MerlinObject... selected)
    {
        md.setSelection(List.of(selected));
        hook.getMerOp().run(null, md);
        return md.getSelection().stream().map(o->o.name).sorted().collect(Collectors.toList());
    }

    @Test
    void copyPasteAndDelete()
    {
        MerlinData m=new MerlinData(true);
        MerlinObject r=m.getActiveFloor().add(new MerlinObject(Kind.ROOM, "R", 0, 0, 0, 1, 0, 0, 1, 1, 0));
        run(m, Copy.UI_HOOK, r);
        run(m, Paste.UI_HOOK);
        // The paste adds a numbered copy and leaves it selected, so deleting the first selected
        // object removes the copy and keeps R.
        assertEquals("[R, R (2)]", m.getActiveFloor().children.toString());
        run(m, Delete.UI_HOOK, m.getSelection().get(0));
        assertEquals("[R]", m.getActiveFloor().children.toString());
    }

    @Test
    void selectionRules()
    {
        // Giving o1 the first profile lets the last check find o1 as the only object referencing
        // that profile.
        occ.values.put("profile", md.group("Profiles").children.get(0));
        // The expected sets are as follows. Critical covers the two-point room, the stray door and
        // the occupant outside every room. Moderate covers Bad again, the overlapping C, Lone and
        // the occupant inside Lone.
        assertEquals(List.of("Bad", "Stray", "o2"), run(md, SelectInvalidObjs.CRITICAL_HOOK));
        assertEquals(List.of("Bad", "C", "Lone", "o3"), run(md, SelectInvalidObjs.MODERATE_HOOK));
        assertEquals(List.of("A", "B", "C"), run(md, SelectConflictingComps.UI_HOOK));
        // From A the connected set follows door D to B and then takes door X, but leaves out C.
        assertEquals(List.of("A", "B", "D", "X"), run(md, SelectConnectedComps.UI_HOOK, a));
        assertEquals(List.of("o1"), run(md, SelectConnectedObjs.ROOM_OCCS, a));
        assertEquals(List.of("A"), run(md, SelectConnectedObjs.BLOCKAGE_ROOMS, block));
        assertEquals(List.of("o1"), run(md, SelectReferencing.UI_HOOK, md.group("Profiles").children.get(0)));
    }
}
