/*
 * Adds a view to the Views group holding the model view's current cx, cy and zoom. Both hooks
 * behave the same.
 */
package merlin.actions;

import merlin.data.MerlinObject.Kind;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class NewViewFromCamera extends AMerlinOp
{
    public static final UIHook MENU_HOOK=new UIHook(new NewViewFromCamera(), "New View");
    public static final UIHook CONTEXT_HOOK=new UIHook(new NewViewFromCamera(), "New View");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        md.edit("New View", ()->create(md, md.group("Views"), Kind.VIEW, "View", new double[0], "cx", app.getModelView().cx, "cy", app.getModelView().cy, "zoom", app.getModelView().zoom));
    }
}
