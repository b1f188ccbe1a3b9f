/*
 * Selects only the direct children of the selected objects, not deeper descendants, by testing
 * each object's parent against the selection.
 */
package merlin.actions;

import java.util.List;

import merlin.MerlinApp;
import merlin.data.*;

public class SelectSubitems extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SelectSubitems(), "Select Subitems");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> s=sel(app, md);
        select(md, o->s.contains(o.parent));
    }
}
