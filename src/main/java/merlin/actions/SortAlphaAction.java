/*
 * Sorts the children of each selected object by name, in place. The sort is stable, so children
 * with equal names keep their order.
 */
package merlin.actions;

import java.util.Comparator;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SortAlphaAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SortAlphaAction(), "Sort by Name");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        each(app, md, "Sort by Name", g->g.children.sort(Comparator.comparing(o->o.name)));
    }
}
