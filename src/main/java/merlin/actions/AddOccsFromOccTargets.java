package merlin.actions;

import merlin.data.MerlinObject;
import merlin.data.MerlinObject.Kind;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class AddOccsFromOccTargets extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new AddOccsFromOccTargets(), "Add Occupants at Occupant Targets");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        for(MerlinObject o : sel(app, md))
            create(md, o.parent, Kind.OCCUPANT, o.name+" Occupant", o.pts.clone());
    }
}
