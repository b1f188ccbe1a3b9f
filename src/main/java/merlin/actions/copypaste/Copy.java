/*
 * Stores deep copies of the selected objects in Paste's clipboard, each lowered by its floor's z
 * so heights become relative to the floor. An empty selection keeps the previous clipboard.
 */
package merlin.actions.copypaste;

import java.util.List;
import java.util.stream.Collectors;

import merlin.data.MerlinObject;
import merlin.MerlinApp;
import merlin.actions.*;
import merlin.data.MerlinData;

public class Copy extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new Copy(), "&Copy");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> s=sel(app, md);
        if(!s.isEmpty())
            Paste.clip=s.stream().map(o->o.copy().moveZ(o.floor()==null ? 0 : -o.floor().num("z", 0))).collect(Collectors.toList());
    }
}
