/*
 * Makes the floor of the first selected object that lies under a floor the active floor; if none
 * does, nothing changes.
 */
package merlin.actions;

import merlin.data.MerlinObject;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SetActiveFloor extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SetActiveFloor(), "Set Active Floor");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        sel(app, md).stream().map(MerlinObject::floor).filter(f->f!=null).findFirst().ifPresent(md::setActiveFloor);
    }
}
