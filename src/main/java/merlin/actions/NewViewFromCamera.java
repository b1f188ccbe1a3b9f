package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class NewViewFromCamera extends AMerlinOp
{
    public static final UIHook MENU_HOOK=new UIHook(new NewViewFromCamera(), "New View");
    public static final UIHook CONTEXT_HOOK=new UIHook(new NewViewFromCamera(), "New View");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
