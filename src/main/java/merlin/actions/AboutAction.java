/*
 * Opens the modal about dialog with the shared license manager and a reference to the model view's
 * render info.
 */
package merlin.actions;

import common.PathfinderLM;

import merlin.MerlinApp;
import merlin.data.MerlinData;
import merlin.gui.AboutDlg;

public class AboutAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new AboutAction(), "&About...", 0);

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        new AboutDlg(app.getMainFrame(), PathfinderLM.getInstance(), app.getModelView()::getRenderInfo).doModal();
    }
}
