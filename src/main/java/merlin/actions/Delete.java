/*
 * Removes each selected object from its parent's children, then removes every value in the root's
 * descendants that refers to it.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class Delete extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new Delete(), "&Delete");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        each(app, md, "Delete", o->{
            o.parent.children.remove(o);
            md.root.descendants().forEach(x->x.values.values().removeIf(v->v==o));
        });
    }
}
