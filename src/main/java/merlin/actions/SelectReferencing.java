/*
 * Selects every object that holds one of the selected objects among its values. List.contains uses
 * equals, which MerlinObject does not override, so this is identity.
 */
package merlin.actions;

import java.util.List;

import merlin.data.MerlinObject;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SelectReferencing extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SelectReferencing(), "Select Referencing");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> s=sel(app, md);
        select(md, o->o.values.values().stream().anyMatch(s::contains));
    }
}
