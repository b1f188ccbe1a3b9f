package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SelectByMaterial extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SelectByMaterial(), "Select by Material");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
