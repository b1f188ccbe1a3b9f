/*
 * Reloads an empty model with load(null) after the save prompt allows it. A null app skips the
 * prompt.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class New extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new New(), "&New");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        if(app==null||app.promptSaveIfModified())
            md.load(null);
    }
}
