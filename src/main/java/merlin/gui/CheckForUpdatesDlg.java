/*
 * Adapts the shared update-check dialog to this program, passing the main frame, the future
 * version source, a splash image, the license manager's version supplier and the current revision
 * for comparison.
 */
package merlin.gui;

import common.PathfinderLM;

import java.util.concurrent.CompletableFuture;

import merlin.MerlinApp;
import merlin.MerlinPrefs;
import merlin.Version;

import thunderheadeng.util.VersionUtil;

public class CheckForUpdatesDlg extends VersionUtil.CheckForUpdatesDlg {

	private static final long serialVersionUID = -8682209765937249744L;
	
	public CheckForUpdatesDlg(MerlinApp app, boolean isCheckOnStart, 
			CompletableFuture<? extends VersionUtil.IVersionSource> versionSource) {
		// The raw CompletableFuture cast drops the wildcard so that the future matches the
		// superclass parameter type.
		super(app.getMainFrame(), (CompletableFuture) versionSource, isCheckOnStart,
				guiUtil.loadMerlinIcon("pathfinderSplash2.png"), 
				VersionUtil.getVersionSupplier(PathfinderLM.getInstance()), Version.REVISION,
				skipVersion -> {
					MerlinApp.setPref(MerlinPrefs.SKIP_UPDATE, true);
					MerlinApp.setPref(MerlinPrefs.SKIP_UPDATE_VERSION, skipVersion);
				});
	}
	
}
