package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SelectConflictingComps extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SelectConflictingComps(), "Select Overlapping Rooms");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
