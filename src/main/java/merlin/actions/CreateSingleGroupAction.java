/*
 * Moves all selected objects into one new occupant group under the first selected object's parent.
 */
package merlin.actions;

import java.util.List;

import merlin.data.MerlinObject;
import merlin.data.MerlinObject.Kind;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class CreateSingleGroupAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new CreateSingleGroupAction(), "Create Single Occupant Group");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> s=sel(app, md);
        // The group is created once, when the method reference is evaluated, before forEach adds
        // each object.
        if(!s.isEmpty())
            md.edit("Occupant Group", ()->s.forEach(md.add(s.get(0).parent, new MerlinObject(Kind.GROUP, "Occupant Group"))::add));
    }
}
