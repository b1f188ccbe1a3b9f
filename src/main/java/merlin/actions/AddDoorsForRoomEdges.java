/*
 * For every pair of selected objects, each edge of the first is tested against each edge of the
 * second. Where the two edges lie on the same line and overlap, a door spanning the overlap is
 * added under the first object's parent. All additions run inside one md.edit call labelled Add
 * Doors.
 */
package merlin.actions;

import java.awt.geom.Line2D;
import java.util.List;

import merlin.data.MerlinObject;
import merlin.data.MerlinObject.Kind;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class AddDoorsForRoomEdges extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new AddDoorsForRoomEdges(), "Add Doors on Shared Edges");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> s=sel(app, md);
        md.edit("Add Doors", ()->{
            for(MerlinObject a : s)
                for(MerlinObject b : s.subList(s.indexOf(a)+1, s.size()))
                    for(int i=0;i<a.pts.length;i+=3)
                        for(int k=0;k<b.pts.length;k+=3)
                        {
                            double[] p=a.pts, q=b.pts;
                            // Points are packed as x,y,z triples. The modulo wraps the last vertex
                            // back to the first, so the closing edge of each outline is tested
                            // too.
                            int j=(i+3)%p.length, l=(k+3)%q.length;
                            // t1 and t2 project q's edge endpoints onto p's edge as fractions of
                            // its length, and clamping to [0,1] gives the overlap. For example,
                            // t1=-0.5 and t2=0.5 yield lo=0 and hi=0.5.
                            double dx=p[j]-p[i], dy=p[j+1]-p[i+1], d2=dx*dx+dy*dy, t1=((q[k]-p[i])*dx+(q[k+1]-p[i+1])*dy)/d2,
                                    t2=((q[l]-p[i])*dx+(q[l+1]-p[i+1])*dy)/d2, lo=Math.max(0, Math.min(t1, t2)), hi=Math.min(1, Math.max(t1, t2));
                            // Needs more than 1% overlap along p's edge, and both q endpoints
                            // within 0.01 of p's line. Both door ends take the z of p's edge
                            // start.
                            if(hi-lo>0.01&&Line2D.ptLineDist(p[i], p[i+1], p[j], p[j+1], q[k], q[k+1])<0.01&&Line2D.ptLineDist(p[i], p[i+1], p[j], p[j+1], q[l], q[l+1])<0.01)
                                md.add(a.parent, new MerlinObject(Kind.DOOR, "Door", p[i]+lo*dx, p[i+1]+lo*dy, p[i+2], p[i]+hi*dx, p[i+1]+hi*dy, p[i+2]));
                        }
        });
    }
}
