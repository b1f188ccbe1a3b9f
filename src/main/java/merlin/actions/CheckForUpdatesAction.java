/*
 * Starts fetching version information in the background and opens the update dialog with that
 * pending future, so the dialog appears while the lookup runs.
 */
package merlin.actions;

import common.PathfinderLM;

import java.util.concurrent.CompletableFuture;

import merlin.MerlinApp;
import merlin.data.MerlinData;
import merlin.gui.CheckForUpdatesDlg;

import thunderheadeng.util.VersionUtil;

public class CheckForUpdatesAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new CheckForUpdatesAction(), "Check for &Updates...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        // supplyAsync runs the supplier on the common fork-join pool, so this call does not block
        // on the lookup.
        CompletableFuture<VersionUtil.IVersionSource> vs=CompletableFuture.supplyAsync(VersionUtil.getVersionSupplier(PathfinderLM.getInstance()));
        md.ui(()->new CheckForUpdatesDlg(app, false, vs).doModal());
    }
}
