/*
 * Adds a pointless attractor template with radius 2.0 and wait 5.0 to the Attractor Templates
 * group. Menu and context hooks use separate instances that behave the same.
 */
package merlin.actions;

import merlin.data.MerlinObject.Kind;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class NewAttractorTemplateObject extends AMerlinOp
{
    public static final UIHook MENU_HOOK=new UIHook(new NewAttractorTemplateObject(), "New Attractor Template");
    public static final UIHook CONTEXT_HOOK=new UIHook(new NewAttractorTemplateObject(), "New Attractor Template");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        md.edit("New Attractor Template", ()->create(md, md.group("Attractor Templates"), Kind.ATTRACTOR_TEMPLATE, "Attractor Template", new double[0], "radius", 2.0, "wait", 5.0));
    }
}
