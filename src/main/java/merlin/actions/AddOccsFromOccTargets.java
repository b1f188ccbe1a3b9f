/*
 * For each selected object, creates an occupant under the same parent, named after it, on its own
 * copy of the object's points.
 */
package merlin.actions;

import merlin.data.MerlinObject.Kind;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class AddOccsFromOccTargets extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new AddOccsFromOccTargets(), "Add Occupants at Occupant Targets");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        each(app, md, "Add Occupants", o->create(md, o.parent, Kind.OCCUPANT, o.name+" Occupant", o.pts.clone()));
    }
}
