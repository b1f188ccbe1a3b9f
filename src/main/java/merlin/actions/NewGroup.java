package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class NewGroup extends AMerlinOp
{
    public static final UIHook MENU_HOOK=new UIHook(new NewGroup(), "New Group");
    public static final UIHook CONTEXT_HOOK=new UIHook(new NewGroup(), "Group Selected");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
