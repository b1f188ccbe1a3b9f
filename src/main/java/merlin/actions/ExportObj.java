/*
 * Registers an Export OBJ menu hook whose run takes no action.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class ExportObj extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new ExportObj(), "Export OBJ...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
