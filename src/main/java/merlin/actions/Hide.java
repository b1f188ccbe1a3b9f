/*
 * Sets the hidden flag on each selected object inside an edit labelled Hide.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class Hide extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new Hide(), "&Hide");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        each(app, md, "Hide", o->o.hidden=true);
    }
}
