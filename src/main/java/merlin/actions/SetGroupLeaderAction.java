/*
 * Stores each selected object under the key leader in its parent's values, so a later object
 * replaces an earlier one that has the same parent.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SetGroupLeaderAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SetGroupLeaderAction(), "Set Group Leader");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        each(app, md, "Group Leader", o->o.parent.values.put("leader", o));
    }
}
