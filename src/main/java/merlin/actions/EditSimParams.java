/*
 * Edits simulation parameters by reflecting over Param's public fields. Current values fill a
 * table, and on OK a fresh Param is filled from it and swapped into the model in one edit.
 */
package merlin.actions;

import inferno.sim.Param;

import java.lang.reflect.Field;
import java.util.*;

import merlin.MerlinApp;
import merlin.data.MerlinData;
import merlin.gui.PropTable;

public class EditSimParams extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new EditSimParams(), "Simulation &Parameters...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        Map<String,Object> values=new LinkedHashMap<>();
        try
        {
            for(Field f : Param.class.getFields())
            {
                // Fields starting with out_s are left out, so the new Param keeps its own initial
                // values for them.
                if(!f.getName().startsWith("out_s"))
                    values.put(f.getName(), f.get(md.params));
            }
            if(PropTable.edit(app.getMainFrame(), "Simulation Parameters", values))
            {
                // Building a new object leaves md.params untouched if setting a field fails
                // partway.
                Param p=new Param();
                for(Map.Entry<String,Object> v : values.entrySet())
                    Param.class.getField(v.getKey()).set(p, v.getValue());
                md.edit("Simulation Parameters", ()->md.params=p);
            }
        }
        catch(ReflectiveOperationException|NumberFormatException e)
        {
            message(app, "Not a valid value: "+e.getMessage());
        }
    }
}
