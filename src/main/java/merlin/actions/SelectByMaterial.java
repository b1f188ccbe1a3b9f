package merlin.actions;

import java.util.List;

import merlin.data.MerlinObject;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SelectByMaterial extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SelectByMaterial(), "Select by Material");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> s=sel(app, md);
        if(!s.isEmpty())
            select(md, o->o.material!=null&&o.material.equals(s.get(0).material));
    }
}
