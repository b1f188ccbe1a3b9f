/*
 * Clears the hidden flag of each selected object, leaving its children's flags as they are.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class Show extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new Show(), "&Show");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        each(app, md, "Show", o->o.hidden=false);
    }
}
