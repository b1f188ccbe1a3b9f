/*
 * Saves the model through the file chooser every time, by calling Save.saveToFile with saveAs set.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SaveAs extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SaveAs(), "Save &As...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        Save.saveToFile(app, md, true);
    }
}
