package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class EditSimParams extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new EditSimParams(), "Simulation &Parameters...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
