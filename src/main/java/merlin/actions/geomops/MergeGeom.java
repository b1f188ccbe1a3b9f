/*
 * Merges two or more selected objects. The first takes the outline of their combined area at its
 * own height, the others are removed from their parents, and every value that points at a merged
 * object is redirected to the first.
 */
package merlin.actions.geomops;

import java.awt.geom.Area;
import java.util.List;

import merlin.MerlinApp;
import merlin.actions.*;
import merlin.data.*;

public class MergeGeom extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new MergeGeom(), "Merge");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> s=sel(app, md);
        Area union=new Area();
        s.forEach(r->union.add(r.area()));
        // With one object or none selected, nothing changes.
        if(s.size()>1)
            md.edit("Merge", ()->{
                s.get(0).pts=MerlinObject.corners(union, s.get(0).pts[2]);
                s.subList(1, s.size()).forEach(r->r.parent.children.remove(r));
                md.root.descendants().forEach(o->o.values.replaceAll((k, v)->s.contains(v) ? s.get(0) : v));
            });
    }
}
