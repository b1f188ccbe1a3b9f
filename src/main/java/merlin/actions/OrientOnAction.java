/*
 * Turns each selected object toward the last selected one by storing the atan2 angle in degrees as
 * facing. The target itself gets 0; for example, a target straight along +y gives 90.
 */
package merlin.actions;

import java.util.List;

import merlin.data.MerlinObject;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class OrientOnAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new OrientOnAction(), "Face Last Selected");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> s=md.getSelection();
        MerlinObject t=s.isEmpty() ? null : s.get(s.size()-1);
        each(app, md, "Face "+t, o->o.values.put("facing", o==t ? 0 : Math.toDegrees(Math.atan2(t.pts[1]-o.pts[1], t.pts[0]-o.pts[0]))));
    }
}
