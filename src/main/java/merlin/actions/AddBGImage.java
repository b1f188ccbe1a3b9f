/*
 * Binds this operation to a menu hook; run leaves the app and model unchanged.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class AddBGImage extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new AddBGImage(), "Add Background Image...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
