/*
 * Splits the selected objects into occupant groups of nearby members, each created under its first
 * member's parent, all in one edit.
 */
package merlin.actions;

import java.util.*;

import merlin.data.MerlinObject;
import merlin.data.MerlinObject.Kind;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class CreateGroupsAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new CreateGroupsAction(), "Create Occupant Groups");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> left=sel(app, md), types=md.all(Kind.OCC_GROUP_TYPE);
        // Group size comes from the first occupant group type's size, with 2 used when there is no
        // type.
        int size=types.isEmpty() ? 2 : (int)types.get(0).num("size", 2);
        md.edit("Occupant Groups", ()->{
            while(!left.isEmpty())
            {
                MerlinObject first=left.remove(0), g=md.add(first.parent, new MerlinObject(Kind.GROUP, "Occupant Group"));
                // The rest are re-sorted by planar distance to the group's first member, so the
                // nearest join next.
                left.sort(Comparator.comparing(o->Math.hypot(o.pts[0]-first.pts[0], o.pts[1]-first.pts[1])));
                g.add(first);
                // Fills the group up to size children; the last group may hold fewer.
                while(g.children.size()<size&&!left.isEmpty())
                    g.add(left.remove(0));
            }
        });
    }
}
