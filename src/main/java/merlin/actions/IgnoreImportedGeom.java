/*
 * Registers the Ignore for Room Making menu hook; its run takes no action.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class IgnoreImportedGeom extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new IgnoreImportedGeom(), "Ignore for Room Making");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
