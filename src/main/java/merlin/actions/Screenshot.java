/*
 * Registers an operation under a UI hook; its run method changes nothing.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class Screenshot extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new Screenshot(), "Screenshot...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
