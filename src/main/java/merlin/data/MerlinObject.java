/*
 * Tree node of the model, serializable. Each object has a kind, a name, a flat point array,
 * display flags and a string-keyed value map, plus a parent and ordered children. add keeps parent
 * and children consistent, while descendants, floor and isDisabled walk the tree. Geometry helpers
 * build a flat Area from the points, turn an Area back into points, and test containment and
 * nearness to edges.
 */
package merlin.data;

import inferno.geom.Util;

import java.awt.Color;
import java.awt.geom.*;
import java.io.Serializable;
import java.util.*;
import java.util.stream.DoubleStream;

public class MerlinObject implements Serializable
{
    public enum Kind
    {
        GROUP, FLOOR, ROOM, DOOR, STAIR, ELEVATOR, BLOCKAGE, OCCUPANT, OCC_SOURCE, OCC_TARGET, MEASUREMENT_REGION, PROFILE,
        BEHAVIOR, VEHICLE_SHAPE, ASSISTED_EVAC_TEAM, OCC_GROUP_TYPE, QUEUE, ATTRACTOR, ATTRACTOR_TEMPLATE, VIEW, IMPORTED_GEOM
    }

    public Kind kind;
    public String name;
    public MerlinObject parent;
    public final List<MerlinObject> children=new ArrayList<>();
    /**
     * Flat x, y, z triples, read three at a time.
     */
    public double[] pts;
    public boolean hidden, disabled;
    public Color color;
    public String material;
    /**
     * Values may hold other objects, which merge and selection code compare by identity;
     * LinkedHashMap keeps insertion order.
     */
    public final Map<String,Object> values=new LinkedHashMap<>();

    public MerlinObject(Kind kind, String name, double... pts)
    {
        this.kind=kind;
        this.name=name;
        this.pts=pts;
    }

    public MerlinObject add(MerlinObject child)
    {
        // Detaching first keeps a child in only one children list; adding it again to the same
        // parent moves it to the end.
        if(child.parent!=null)
            child.parent.children.remove(child);
        child.parent=this;
        children.add(child);
        return child;
    }

    /**
     * Depth-first pre-order: each child comes before its own descendants, and the object itself is
     * excluded.
     */
    public List<MerlinObject> descendants()
    {
        List<MerlinObject> all=new ArrayList<>();
        for(MerlinObject c : children)
        {
            all.add(c);
            all.addAll(c.descendants());
        }
        return all;
    }

    public boolean isDisabled()
    {
        // True if this object or any ancestor is flagged.
        return disabled||parent!=null&&parent.isDisabled();
    }

    public MerlinObject moveZ(double dz)
    {
        for(int i=2;i<pts.length;i+=3)
            pts[i]+=dz;
        children.forEach(c->c.moveZ(dz));
        return this;
    }

    /**
     * Walks up from this object, itself included, to the nearest FLOOR, and returns null when
     * there is none.
     */
    public MerlinObject floor()
    {
        MerlinObject o=this;
        while(o!=null&&o.kind!=Kind.FLOOR)
            o=o.parent;
        return o;
    }

    /**
     * Uses only x and y. The path is left open and Area closes it, so four corners of a square
     * give a filled square.
     */
    public Area area()
    {
        Path2D p=new Path2D.Double();
        for(int i=0;i<pts.length;i+=3)
        {
            if(i==0)
                p.moveTo(pts[0], pts[1]);
            else
                p.lineTo(pts[i], pts[i+1]);
        }
        return new Area(p);
    }

    /** the area's loops at height z without in-line corners; of several, each closed by repeating its first corner */
    public static double[] corners(Area a, double z)
    {
        List<List<double[]>> loops=Util.loops(a);
        List<double[]> all=new ArrayList<>();
        for(List<double[]> l : loops)
        {
            int first=all.size(), n=l.size();
            for(int i=0;i<n;i++)
            {
                double[] p=l.get((i+n-1)%n), c=l.get(i), q=l.get((i+1)%n);
                // Cross product of p to c and p to q. Near zero means c lies on the line through
                // its neighbours and is dropped: (1,0) between (0,0) and (2,0) gives 0.
                if(Math.abs((c[0]-p[0])*(q[1]-p[1])-(c[1]-p[1])*(q[0]-p[0]))>1e-9)
                    all.add(c);
            }
            if(loops.size()>1)
                all.add(all.get(first));
        }
        return all.stream().flatMapToDouble(c->DoubleStream.of(c[0], c[1], z)).toArray();
    }

    public boolean contains(double x, double y, double z)
    {
        // The z range is padded by 1 on each side, so points at z 0 to 3 accept z between -1 and
        // 4, exclusive. With no points lo exceeds hi and the result is false.
        double lo=1e9, hi=-1e9;
        for(int i=2;i<pts.length;i+=3)
        {
            lo=Math.min(lo, pts[i]);
            hi=Math.max(hi, pts[i]);
        }
        return z>lo-1&&z<hi+1&&area().contains(x, y);
    }

    /**
     * Children are copied deeply but values shallowly, so object references in values still point
     * at the originals; the copy starts with no parent.
     */
    public MerlinObject copy()
    {
        MerlinObject c=new MerlinObject(kind, name, pts.clone());
        c.hidden=hidden;
        c.disabled=disabled;
        c.color=color;
        c.material=material;
        c.values.putAll(values);
        children.forEach(o->c.add(o.copy()));
        return c;
    }

    public boolean onEdge(double x, double y, double z)
    {
        for(int i=0;i<pts.length;i+=3)
        {
            // Wraps to the first point, so the closing edge is tested too. A match needs 0.05 in
            // plan from the edge and 0.5 in z from the edge's start point.
            int j=(i+3)%pts.length;
            if(Line2D.ptSegDist(pts[i], pts[i+1], pts[j], pts[j+1], x, y)<0.05&&Math.abs(z-pts[i+2])<0.5)
                return true;
        }
        return false;
    }

    /**
     * Returns def when the key is absent or its value is not a Number.
     */
    public double num(String key, double def)
    {
        Object v=values.get(key);
        return v instanceof Number ? ((Number)v).doubleValue() : def;
    }

    @Override
    public String toString()
    {
        // Only the name, which is what the lists in messages such as ShowReferencingObjects print.
        return name;
    }
}
