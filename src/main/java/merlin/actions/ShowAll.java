/*
 * Clears the hidden flag on every object below the model root in one named edit; the root itself
 * is not touched.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class ShowAll extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new ShowAll(), "Show &All");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        md.edit("Show All", ()->md.root.descendants().forEach(o->o.hidden=false));
    }
}
