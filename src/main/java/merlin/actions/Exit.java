/*
 * Quits the app; flags 0 make it run on the calling thread, not on a worker.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class Exit extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new Exit(), "E&xit", 0);

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        app.quit(true);
    }
}
