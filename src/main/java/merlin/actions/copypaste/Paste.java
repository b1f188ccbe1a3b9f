/*
 * In one named edit, adds a fresh copy of each clipboard object to the active floor, raised by
 * that floor's z, and selects the added objects.
 */
package merlin.actions.copypaste;

import java.util.List;
import java.util.stream.Collectors;

import merlin.data.MerlinObject;
import merlin.MerlinApp;
import merlin.actions.*;
import merlin.data.MerlinData;

public class Paste extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new Paste(), "&Paste");

    /**
     * Shared with Copy and empty until something is copied. Each paste copies it again, so pasting
     * twice gives independent objects.
     */
    static List<MerlinObject> clip=List.of();

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        if(clip.isEmpty())
            message(app, "Nothing was copied.");
        else
            md.edit("Paste", ()->md.setSelection(clip.stream().map(o->md.add(md.getActiveFloor(), o.copy().moveZ(md.getActiveFloor().num("z", 0)))).collect(Collectors.toList())));
    }
}
