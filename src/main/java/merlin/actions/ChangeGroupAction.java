/*
 * Moves the selected objects into a group or floor the user picks.
 */
package merlin.actions;

import java.util.List;

import javax.swing.JOptionPane;

import merlin.data.MerlinObject;
import merlin.data.MerlinObject.Kind;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class ChangeGroupAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new ChangeGroupAction(), "Change Group...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> s=sel(app, md);
        // Every group and floor is offered. With an empty selection the dialog is skipped and g
        // stays null.
        Object g=s.isEmpty() ? null : JOptionPane.showInputDialog(null, "Group:", null, JOptionPane.QUESTION_MESSAGE, null, md.all(Kind.GROUP, Kind.FLOOR).toArray(), null);
        // The dialog returns Object, hence the cast; each selected object is added to the choice
        // inside one edit.
        if(g!=null)
            md.edit("Change Group", ()->s.forEach(((MerlinObject)g)::add));
    }
}
