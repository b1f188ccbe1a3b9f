/*
 * Lets the user pick a material name and then a color, and assigns both to every selected object.
 */
package merlin.actions;

import java.awt.Color;
import java.util.*;

import javax.swing.*;

import merlin.data.MerlinObject;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class ManageMaterials extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new ManageMaterials(), "Materials...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> s=sel(app, md);
        // Choices are the library entries plus materials already used in the model; the TreeSet
        // sorts them and drops duplicates.
        Set<String> names=new TreeSet<>(md.materials.entries);
        md.root.descendants().stream().filter(o->o.material!=null).forEach(o->names.add(o.material));
        Object m=s.isEmpty() ? null : JOptionPane.showInputDialog(app.getMainFrame(), "Material:", "Materials", JOptionPane.PLAIN_MESSAGE, null, names.toArray(), null);
        // The color dialog starts from the first selected object's color. Cancelling either dialog
        // leaves m or c null, so nothing changes.
        Color c=m==null ? null : JColorChooser.showDialog(app.getMainFrame(), m.toString(), s.get(0).color);
        if(c!=null)
            each(app, md, "Material", o->{
                o.material=m.toString();
                o.color=c;
            });
    }
}
