package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class NewBehavior extends AMerlinOp
{
    public static final UIHook MENU_HOOK=new UIHook(new NewBehavior(), "New Behavior");
    public static final UIHook CONTEXT_HOOK=new UIHook(new NewBehavior(), "New Behavior for Selected");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
