/*
 * Sets each selected target's priority to its distance from the nearest exit midpoint, found by
 * averaging the exit's first two point triples. With no exits the priority is 0.
 */
package merlin.actions;

import java.util.List;

import merlin.data.MerlinObject;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class PrioritizeOccTargetOnDist extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new PrioritizeOccTargetOnDist(), "Prioritize Targets by Exit Distance");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> exits=md.exits();
        each(app, md, "Prioritize Targets", t->t.values.put("priority", exits.stream().mapToDouble(d->Math.hypot((d.pts[0]+d.pts[3])/2-t.pts[0], (d.pts[1]+d.pts[4])/2-t.pts[1])).min().orElse(0)));
    }
}
