package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SelectCustomOccs extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SelectCustomOccs(), "Select Customized Occupants");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
