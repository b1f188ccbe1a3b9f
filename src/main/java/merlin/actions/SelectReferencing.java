package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SelectReferencing extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SelectReferencing(), "Select Referencing");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
