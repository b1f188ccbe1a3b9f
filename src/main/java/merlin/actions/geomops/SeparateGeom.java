/*
 * Splits each selected object into one object per part of its area. The first part stays in the
 * object, and each further part goes into a copy added under the same parent.
 */
package merlin.actions.geomops;

import inferno.geom.Util;

import java.awt.geom.Area;
import java.util.*;
import java.util.stream.DoubleStream;

import merlin.MerlinApp;
import merlin.actions.*;
import merlin.data.*;

public class SeparateGeom extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SeparateGeom(), "Separate");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        each(app, md, "Separate", r->{
            List<double[]> parts=new ArrayList<>();
            for(List<double[]> loop : Util.loops(r.area()))
            {
                // within the room, a part with its holes; a hole gives nothing
                Area a=new MerlinObject(r.kind, r.name, loop.stream().flatMapToDouble(c->DoubleStream.of(c[0], c[1], 0)).toArray()).area();
                a.intersect(r.area());
                if(!a.isEmpty())
                    parts.add(MerlinObject.corners(a, r.pts[2]));
            }
            // Copies receive the extra parts. When the area yields one part, the object is only
            // rewritten in place.
            for(int i=1;i<parts.size();i++)
                md.add(r.parent, r.copy()).pts=parts.get(i);
            if(!parts.isEmpty())
                r.pts=parts.get(0);
        });
    }
}
