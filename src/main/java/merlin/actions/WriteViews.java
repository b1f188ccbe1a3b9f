/*
 * Registers an operation under a UI hook; its run method leaves the model unchanged.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class WriteViews extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new WriteViews(), "Views...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
