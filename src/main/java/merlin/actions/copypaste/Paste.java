package merlin.actions.copypaste;

import merlin.MerlinApp;
import merlin.actions.*;
import merlin.data.MerlinData;

public class Paste extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new Paste(), "&Paste");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
