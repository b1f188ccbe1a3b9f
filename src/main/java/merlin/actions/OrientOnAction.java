package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class OrientOnAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new OrientOnAction(), "Face Last Selected");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
