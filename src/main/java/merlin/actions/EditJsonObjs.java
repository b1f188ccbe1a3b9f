/*
 * Edits the first selected object's properties as JSON text. run shows toJson's output in a dialog
 * and, on OK, passes the edited text to fromJson. fromJson parses it and applies it through
 * EditProps.apply against the object's current properties. Invalid JSON, a value that is not an
 * object, or a runtime failure during apply is reported as a message, and an empty selection shows
 * nothing.
 */
package merlin.actions;

import java.util.List;

import javax.swing.*;

import merlin.MerlinApp;
import merlin.data.*;

import org.json.simple.*;
import org.json.simple.parser.ParseException;

public class EditJsonObjs extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new EditJsonObjs(), "Edit as JSON...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> s=sel(app, md);
        JTextArea text=new JTextArea(s.isEmpty() ? "" : toJson(md, s.get(0)), 20, 60);
        try
        {
            if(!s.isEmpty()&&JOptionPane.showConfirmDialog(app.getMainFrame(), new JScrollPane(text), s.get(0).name, JOptionPane.OK_CANCEL_OPTION)==JOptionPane.OK_OPTION)
                fromJson(md, s.get(0), text.getText());
        }
        catch(ParseException|RuntimeException e)
        {
            message(app, "Not valid JSON: "+e);
        }
    }

    public static String toJson(MerlinData md, MerlinObject o)
    {
        return JSONValue.toJSONString(EditProps.props(md, o));
    }

    public static void fromJson(MerlinData md, MerlinObject o, String json) throws ParseException
    {
        EditProps.apply(md, List.of(o), EditProps.props(md, o), (JSONObject)JSONValue.parseWithException(json));
    }
}
