package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class ManageMaterials extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new ManageMaterials(), "Materials...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
