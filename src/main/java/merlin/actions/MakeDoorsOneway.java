/*
 * Sets the oneway value to true on each selected object, whatever its kind.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class MakeDoorsOneway extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new MakeDoorsOneway(), "Make Doors One-way");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        each(app, md, "One-way Doors", d->d.values.put("oneway", true));
    }
}
