/*
 * Shows the model's custom scripts in a 20x60 text area. Only when OK is pressed does the edited
 * text replace them, inside an edit labelled Custom Scripts.
 */
package merlin.actions;

import javax.swing.*;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class EditCustomScripts extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new EditCustomScripts(), "Edit Custom Scripts...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        JTextArea text=new JTextArea(md.customScripts, 20, 60);
        if(JOptionPane.showConfirmDialog(app.getMainFrame(), new JScrollPane(text), "Custom Scripts", JOptionPane.OK_CANCEL_OPTION)==JOptionPane.OK_OPTION)
            md.edit("Custom Scripts", ()->md.customScripts=text.getText());
    }
}
