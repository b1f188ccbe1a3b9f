/*
 * Adds a behavior with steps set to exit to the Behaviors group. The context variant also assigns
 * it to the selected occupants in the same edit.
 */
package merlin.actions;

import java.util.List;

import merlin.data.MerlinObject;
import merlin.data.MerlinObject.Kind;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class NewBehavior extends AMerlinOp
{
    public static final UIHook MENU_HOOK=new UIHook(new NewBehavior(false), "New Behavior");
    public static final UIHook CONTEXT_HOOK=new UIHook(new NewBehavior(true), "New Behavior for Selected");

    private final boolean d_given;

    private NewBehavior(boolean given)
    {
        d_given=given;
    }

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        // The menu variant ignores the selection entirely.
        List<MerlinObject> old=d_given ? sel(app, md) : List.of();
        md.edit("New Behavior", ()->{
            MerlinObject b=create(md, md.group("Behaviors"), Kind.BEHAVIOR, "Behavior", new double[0], "steps", "exit");
            // Only occupants get the behavior value; other selected kinds are skipped.
            old.stream().filter(o->o.kind==Kind.OCCUPANT).forEach(o->o.values.put("behavior", b));
        });
    }
}
