/*
 * For each blockage the each helper visits, sums the shoelace terms x_i*y_(i+1) - x_(i+1)*y_i over
 * its flat x,y,z point list and reverses the outline when that sum is negative, so the outlines
 * end counter-clockwise.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class AlignBlockageNormalAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new AlignBlockageNormalAction(), "Align Blockage Normals");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        each(app, md, "Align Blockage Normals", b->{
            double area=0;
            for(int i=0;i<b.pts.length;i+=3)
                area+=b.pts[i]*b.pts[(i+4)%b.pts.length]-b.pts[(i+3)%b.pts.length]*b.pts[i+1];
            if(area<0)
                ReversePathAction.reverse(b);
        });
    }
}
