package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class NewAttractorTemplateObject extends AMerlinOp
{
    public static final UIHook MENU_HOOK=new UIHook(new NewAttractorTemplateObject(), "New Attractor Template");
    public static final UIHook CONTEXT_HOOK=new UIHook(new NewAttractorTemplateObject(), "New Attractor Template");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
