package merlin.actions;

import java.util.*;
import java.util.List;
import java.util.stream.Collectors;

import merlin.data.MerlinObject;
import merlin.gui.PropTable;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class EditProps extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new EditProps(), "Properties...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> s=sel(app, md);
        Map<String,Object> v=s.isEmpty() ? null : props(md, s.get(0));
        try
        {
            if(v!=null&&PropTable.edit(app.getMainFrame(), s.get(0).name, v))
                apply(md, s.get(0), v);
        }
        catch(RuntimeException e)
        {
            message(app, "Not a valid value: "+e.getMessage());
        }
    }

    public static Map<String,Object> props(MerlinData md, MerlinObject o)
    {
        Map<String,Object> v=new LinkedHashMap<>();
        v.put("name", o.name);
        v.put("points", Arrays.stream(o.pts).mapToObj(p->String.valueOf(Math.round(p/md.getUnitSystem().metres*1000)/1000.0)).collect(Collectors.joining(" ")));
        o.values.forEach((k, x)->v.put(k, x instanceof MerlinObject ? ((MerlinObject)x).name : x));
        return v;
    }

    public static void apply(MerlinData md, MerlinObject o, Map<String,Object> v)
    {
        Map<String,Object> refs=new HashMap<>();
        o.values.forEach((k, x)->refs.put(k, x instanceof MerlinObject ? md.root.descendants().stream().filter(r->r.name.equals(v.get(k))).findFirst().orElseThrow() : v.get(k)));
        md.edit("Properties", ()->{
            o.name=(String)v.get("name");
            o.pts=Arrays.stream(((String)v.get("points")).split(" +")).filter(t->!t.isEmpty()).mapToDouble(t->Double.parseDouble(t)*md.getUnitSystem().metres).toArray();
            o.values.putAll(refs);
        });
    }
}
