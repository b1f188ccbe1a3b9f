/*
 * Selects every object whose key equals the first selected object's key. The key is the color
 * here, and subclasses override key to compare something else.
 */
package merlin.actions;

import java.util.List;

import merlin.data.MerlinObject;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SelectByColor extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SelectByColor(), "Select by Color");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> s=sel(app, md);
        // Objects with a null key never match, and an empty selection changes nothing.
        if(!s.isEmpty())
            select(md, o->key(o)!=null&&key(o).equals(key(s.get(0))));
    }

    protected Object key(MerlinObject o)
    {
        return o.color;
    }
}
