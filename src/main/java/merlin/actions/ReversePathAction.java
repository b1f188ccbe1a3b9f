/*
 * Reverses the point order of each selected object while keeping each x, y, z triple intact.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.*;

public class ReversePathAction extends AMerlinOp
{
    public static final UIHook CONTEXT_HOOK=new UIHook(new ReversePathAction(), "Reverse Direction");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        each(app, md, "Reverse", ReversePathAction::reverse);
    }

    static void reverse(MerlinObject o)
    {
        // Reading from a copy matters because writing in place would overwrite points still to be
        // read.
        double[] p=o.pts.clone();
        // Index i reads triple i/3 counted from the end. With 9 values, i=0 reads 6 and i=4 reads
        // 4, so the middle point stays put.
        for(int i=0;i<p.length;i++)
            o.pts[i]=p[p.length-3-i/3*3+i%3];
    }
}
