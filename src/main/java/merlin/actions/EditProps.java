/*
 * Shows the first selected object's name, points and values in a property table, then writes the
 * changed entries to every selected object in one edit.
 */
package merlin.actions;

import java.util.*;
import java.util.stream.Collectors;

import merlin.data.MerlinObject;
import merlin.gui.PropTable;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class EditProps extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new EditProps(), "Properties...");

    /**
     * Value keys holding lengths in metres, shown and typed in the user's unit.
     */
    private static final Set<String> LENGTHS=Set.of("radius", "z", "cx", "cy");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> s=sel(app, md);
        Map<String,Object> v=s.isEmpty() ? null : props(md, s.get(0));
        try
        {
            // props is called again for an unedited copy to compare against, because
            // PropTable.edit changes v in place.
            if(v!=null&&PropTable.edit(app.getMainFrame(), s.get(0).name, v))
                apply(md, s, props(md, s.get(0)), v);
        }
        catch(RuntimeException e)
        {
            message(app, "Not a valid value: "+e.getMessage());
        }
    }

    /**
     * Builds the shown values. Points become space-separated numbers in display units rounded to
     * three decimals, object references become names, and lengths become display units. For
     * example, 3.0 m with factor 0.3048 shows 9.843.
     */
    public static Map<String,Object> props(MerlinData md, MerlinObject o)
    {
        double m=md.getUnitSystem().metres;
        Map<String,Object> v=new LinkedHashMap<>();
        v.put("name", o.name);
        v.put("points", Arrays.stream(o.pts).mapToObj(p->String.valueOf(Math.round(p/m*1000)/1000.0)).collect(Collectors.joining(" ")));
        o.values.forEach((k, x)->v.put(k, x instanceof MerlinObject ? ((MerlinObject)x).name : LENGTHS.contains(k) ? ((Number)x).doubleValue()/m : x));
        return v;
    }

    /**
     * Converts only entries whose typed value differs from the shown one. Points are parsed back
     * into metres, a reference is resolved to the first descendant with that name, and lengths are
     * multiplied by the unit factor. A missing key or bad value throws before anything is changed.
     */
    public static void apply(MerlinData md, List<MerlinObject> objs, Map<String,Object> shown, Map<String,Object> typed)
    {
        double m=md.getUnitSystem().metres;
        Map<String,Object> set=new LinkedHashMap<>();
        shown.forEach((k, old)->{
            Object x=typed.get(k);
            if(x==null)
                throw new IllegalArgumentException(k+" is missing");
            if(!x.equals(old))
                set.put(k, k.equals("points") ? Arrays.stream(((String)x).split(" +")).filter(t->!t.isEmpty()).mapToDouble(t->Double.parseDouble(t)*m).toArray()
                        : objs.get(0).values.get(k) instanceof MerlinObject ? md.root.descendants().stream().filter(r->r.name.equals(x)).findFirst()
                                .orElseThrow(()->new IllegalArgumentException(k+" "+x)) : LENGTHS.contains(k) ? ((Number)x).doubleValue()*m : x);
        });
        // Name and points are fields, and other keys go into values. Each object receives its own
        // clone of the points array.
        md.edit("Properties", ()->objs.forEach(o->set.forEach((k, x)->{
            if(k.equals("name"))
                o.name=x.toString();
            else if(k.equals("points"))
                o.pts=((double[])x).clone();
            else
                o.values.put(k, x);
        })));
    }
}
