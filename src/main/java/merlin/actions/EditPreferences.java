/*
 * Lets the user edit all public static preferences and every action's keyboard accelerator in one
 * table. It applies both only on OK, then saves the accelerators.
 */
package merlin.actions;

import java.util.*;

import javax.swing.*;

import merlin.MerlinPrefs;
import merlin.gui.PropTable;

import thunderheadeng.util.*;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class EditPreferences extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new EditPreferences(), "&Preferences...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        Map<String,Object> v=new LinkedHashMap<>();
        List<IPropertySet.Prop<?>> props=IPropertySet.getAllDeclaredPublicStaticProps(MerlinPrefs.class);
        // Unset preferences show as empty strings so each key has a value.
        props.forEach(p->v.put(p.key, app.getPrefs().get(p)==null ? "" : app.getPrefs().get(p)));
        // String.valueOf turns a missing accelerator into "null", which replace blanks out.
        MerlinActionMap.ACTIONS.forEach((k, a)->v.put(k, String.valueOf(a.getValue(Action.ACCELERATOR_KEY)).replace("null", "")));
        try
        {
            if(!PropTable.edit(app.getMainFrame(), "Preferences", v))
                return;
            props.forEach(p->MerlinApp.setPref((TypedProp<Object>)p, v.get(p.key)));
            // KeyStroke.getKeyStroke returns null for empty or unparseable text, which clears that
            // accelerator.
            MerlinActionMap.ACTIONS.forEach((k, a)->a.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke((String)v.get(k))));
            app.saveKeyboardAccelerators();
        }
        catch(RuntimeException e)
        {
            // forEach stops at the first bad value, so entries after it are not applied.
            message(app, "Not a valid value: "+e.getMessage());
        }
    }
}
