/*
 * Creates a queue on the active floor, either at the first selected object or at the floor's
 * origin.
 */
package merlin.actions;

import java.util.List;

import merlin.data.MerlinObject;
import merlin.data.MerlinObject.Kind;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class NewQueueObject extends AMerlinOp
{
    public static final UIHook MENU_HOOK=new UIHook(new NewQueueObject(false), "New Queue");
    public static final UIHook CONTEXT_HOOK=new UIHook(new NewQueueObject(true), "New Queue at Target");

    private final boolean d_atTarget;

    private NewQueueObject(boolean atTarget)
    {
        d_atTarget=atTarget;
    }

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        // The menu variant uses the active floor itself as the position source.
        List<MerlinObject> s=d_atTarget ? sel(app, md) : List.of(md.getActiveFloor());
        // Points are copied only when there are more than two coordinates. Otherwise the queue
        // sits at x=0, y=0 at the active floor's z.
        if(!s.isEmpty())
            create(md, md.getActiveFloor(), Kind.QUEUE, "Queue", s.get(0).pts.length>2 ? s.get(0).pts.clone() : new double[]{0, 0, md.getActiveFloor().num("z", 0)});
    }
}
