package merlin.actions.geomops;

import merlin.MerlinApp;
import merlin.actions.*;
import merlin.data.MerlinData;

public class MergeGeom extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new MergeGeom(), "Merge");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
