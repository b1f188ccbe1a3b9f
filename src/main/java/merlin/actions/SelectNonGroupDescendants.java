/*
 * Selects every non-group object found at any depth below a selected object. Groups are left out,
 * and so is a selected object that does not lie below another selected one.
 */
package merlin.actions;

import java.util.List;

import merlin.data.MerlinObject;
import merlin.data.MerlinObject.Kind;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SelectNonGroupDescendants extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SelectNonGroupDescendants(), "Select Objects in Groups");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> s=sel(app, md);
        select(md, o->o.kind!=Kind.GROUP&&s.stream().anyMatch(g->g.descendants().contains(o)));
    }
}
