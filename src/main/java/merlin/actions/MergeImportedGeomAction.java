/*
 * Registers the Merge Imported Geometry menu hook, which runs on a worker; its run takes no
 * action.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class MergeImportedGeomAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new MergeImportedGeomAction(), "Merge Imported Geometry");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
