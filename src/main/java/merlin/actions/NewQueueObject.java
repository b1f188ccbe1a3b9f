package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class NewQueueObject extends AMerlinOp
{
    public static final UIHook MENU_HOOK=new UIHook(new NewQueueObject(), "New Queue");
    public static final UIHook CONTEXT_HOOK=new UIHook(new NewQueueObject(), "New Queue at Target");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
