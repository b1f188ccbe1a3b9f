package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SelectNonGroupDescendants extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SelectNonGroupDescendants(), "Select Objects in Groups");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
