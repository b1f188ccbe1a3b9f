package merlin.actions.importgeom;

import merlin.MerlinApp;
import merlin.actions.*;
import merlin.data.MerlinData;

public class Import extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new Import(), "&Import...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
