/*
 * Snaps corners of each selected object onto corners of other rooms that lie within a tolerance
 * the user enters.
 */
package merlin.actions;

import merlin.data.MerlinObject.Kind;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class CloseGapsAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new CloseGapsAction(), "Close Gaps...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        // A cancelled prompt returns null and nothing changes.
        Double tolerance=askNumber(app, "Snap corners closer than:", 0.1);
        if(tolerance!=null)
            each(app, md, "Close Gaps", r->md.all(Kind.ROOM).stream().filter(o->o!=r).forEach(o->{
                for(int i=0;i<r.pts.length;i+=3)
                    for(int j=0;j<o.pts.length;j+=3)
                        if(Math.hypot(o.pts[j]-r.pts[i], o.pts[j+1]-r.pts[i+1])<tolerance*md.getUnitSystem().metres)
                            System.arraycopy(o.pts, j, r.pts, i, 2);
            }));
    }
}
