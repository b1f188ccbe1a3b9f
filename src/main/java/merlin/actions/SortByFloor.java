/*
 * Sorts each selected object's children by their floor's z value, treating children with no floor
 * as 0; ties keep their order.
 */
package merlin.actions;

import java.util.Comparator;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SortByFloor extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SortByFloor(), "Sort by Floor");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        each(app, md, "Sort by Floor", g->g.children.sort(Comparator.comparing(o->o.floor()==null ? 0 : o.floor().num("z", 0))));
    }
}
