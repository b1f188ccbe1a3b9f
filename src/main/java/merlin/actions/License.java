/*
 * Opens the modal activation dialog over the main frame for the license manager instance. The
 * model is not used.
 */
package merlin.actions;

import common.PathfinderLM;

import merlin.MerlinApp;
import merlin.data.MerlinData;
import merlin.gui.ActivationDlg;

public class License extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new License(), "&License...", 0);

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        new ActivationDlg(app.getMainFrame(), PathfinderLM.getInstance()).doModal();
    }
}
