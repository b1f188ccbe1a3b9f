/*
 * For each selected object, creates a pointless occupant source under its parent. Its room value
 * refers back to that object, with rate 1.0 and count 10.
 */
package merlin.actions;

import merlin.data.MerlinObject.Kind;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class AddOccupantSourceAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new AddOccupantSourceAction(), "Add Occupant Source...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        each(app, md, "Add Occupant Sources", r->create(md, r.parent, Kind.OCC_SOURCE, r.name+" Source", new double[0], "room", r, "rate", 1.0, "count", 10));
    }
}
