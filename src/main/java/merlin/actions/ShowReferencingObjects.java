/*
 * Reports in a message every object under the root that holds a selected object among its values.
 * It matches like SelectReferencing but lists the objects instead of selecting them, and it does
 * nothing with an empty selection.
 */
package merlin.actions;

import java.util.List;
import java.util.stream.Collectors;

import merlin.data.MerlinObject;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class ShowReferencingObjects extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new ShowReferencingObjects(), "Show Referencing Objects");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> s=sel(app, md);
        if(!s.isEmpty())
            message(app, "Referring to "+s+": "+md.root.descendants().stream().filter(o->o.values.values().stream().anyMatch(s::contains)).collect(Collectors.toList()));
    }
}
