/*
 * Hides every object except the selected ones, their descendants and their ancestors, as one
 * undoable edit; with nothing selected it does nothing.
 */
package merlin.actions;

import java.util.List;

import merlin.data.MerlinObject;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class FilterVisible extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new FilterVisible(), "Hide Others");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> s=sel(app, md);
        if(!s.isEmpty())
            md.edit("Hide Others", ()->md.root.descendants().forEach(o->o.hidden=s.stream().noneMatch(x->x.descendants().contains(o)||o.descendants().contains(x)||x==o)));
    }
}
