/*
 * Replaces the selection with what md.connected returns for the current selection, with no prompt
 * and no named edit.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SelectConnectedComps extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SelectConnectedComps(), "Select Connected");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        md.setSelection(md.connected(sel(app, md)));
    }
}
