package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class EditProps extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new EditProps(), "Properties...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
