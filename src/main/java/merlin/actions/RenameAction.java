/*
 * Asks for a name, prefilled with the first selected object's name, and applies it to that object
 * alone as a named model edit.
 */
package merlin.actions;

import java.util.List;

import merlin.data.MerlinObject;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class RenameAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new RenameAction(), "Rename...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> s=sel(app, md);
        // A null answer, as with an empty selection, makes no edit.
        String name=s.isEmpty() ? null : ask(app, "Name:", s.get(0).name);
        if(name!=null)
            md.edit("Rename", ()->s.get(0).name=name);
    }
}
