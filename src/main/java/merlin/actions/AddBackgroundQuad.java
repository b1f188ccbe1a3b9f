/*
 * Binds this operation to a menu hook; run leaves the app and model unchanged.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class AddBackgroundQuad extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new AddBackgroundQuad(), "Add Background Quad");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
