package merlin.actions.geomops;

import merlin.MerlinApp;
import merlin.actions.*;
import merlin.data.MerlinData;

public class SeparateGeom extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SeparateGeom(), "Separate");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
