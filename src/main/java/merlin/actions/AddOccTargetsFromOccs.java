/*
 * For each selected object, creates an occupant target under the same parent, named after it, on
 * its own copy of the object's points.
 */
package merlin.actions;

import merlin.data.MerlinObject.Kind;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class AddOccTargetsFromOccs extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new AddOccTargetsFromOccs(), "Add Occupant Targets at Occupants");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        each(app, md, "Add Occupant Targets", o->create(md, o.parent, Kind.OCC_TARGET, o.name+" Target", o.pts.clone()));
    }
}
