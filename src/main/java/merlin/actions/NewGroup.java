/*
 * Creates a group. The menu variant makes an empty one, while the context variant collects the
 * selection into it.
 */
package merlin.actions;

import java.util.List;

import merlin.data.MerlinObject;
import merlin.data.MerlinObject.Kind;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class NewGroup extends AMerlinOp
{
    public static final UIHook MENU_HOOK=new UIHook(new NewGroup(false), "New Group");
    public static final UIHook CONTEXT_HOOK=new UIHook(new NewGroup(true), "Group Selected");

    private final boolean d_selected;

    private NewGroup(boolean selected)
    {
        d_selected=selected;
    }

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> s=d_selected ? sel(app, md) : List.of();
        // The menu hook always puts the group on the active floor. The context hook needs a
        // selection and uses the first selected object's parent.
        if(!d_selected||!s.isEmpty())
            md.edit("New Group", ()->s.forEach(create(md, s.isEmpty() ? md.getActiveFloor() : s.get(0).parent, Kind.GROUP, "Group", new double[0])::add));
    }
}
