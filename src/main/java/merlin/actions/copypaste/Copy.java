package merlin.actions.copypaste;

import merlin.MerlinApp;
import merlin.actions.*;
import merlin.data.MerlinData;

public class Copy extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new Copy(), "&Copy");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
