// Stand-in for the maker's update check (thunderheadeng.util).
package thunderheadeng.util;

import java.awt.BorderLayout;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.CompletableFuture;
import java.util.function.*;

import javax.swing.*;

import thunderheadeng.gui.guiDialog;
import thunderheadeng.license3.LicenseManager;

public class VersionUtil {
	public interface IVersionSource {
		String getLatestVersion();
	}

	public static Supplier<IVersionSource> getVersionSupplier(LicenseManager lm) {
		return () -> {
			String v = null, src = System.getProperty("update.source");
			try (InputStream in = new URL(src.contains(":/") ? src : "file:" + src).openStream()) {
				v = new String(in.readAllBytes()).trim();
			} catch (Exception e) {
			}
			String latest = v;
			return () -> latest;
		};
	}

	public static void checkForUpdatesOnStartup(String product, TeciProps prefs, IPropertySet.Prop<Boolean> check,
			IPropertySet.Prop<Boolean> skip, IPropertySet.Prop<String> skipVersion, Supplier<IVersionSource> versions,
			Function<IVersionSource, CheckForUpdatesDlg> dialog, Consumer<Boolean> setCheck) {
		if (prefs.get(check))
			CompletableFuture.supplyAsync(versions).thenAccept(vs -> SwingUtilities.invokeLater(() -> {
				CheckForUpdatesDlg dlg = dialog.apply(vs);
				if (dlg.isNewer() && !(prefs.get(skip) && dlg.latest.equals(prefs.get(skipVersion)))) {
					dlg.doModal();
					setCheck.accept(dlg.checkOnStart.isSelected());
				}
			}));
	}

	public static class CheckForUpdatesDlg extends guiDialog {
		private final String current, latest;
		private final JCheckBox checkOnStart = new JCheckBox("Check for updates on startup", true);

		public CheckForUpdatesDlg(JFrame parent, CompletableFuture<IVersionSource> source, boolean isCheckOnStart, Icon icon,
				Supplier<IVersionSource> versions, String current, Consumer<String> skipVersion) {
			super(parent, "Check for Updates", OK);
			this.current = current;
			latest = source.join().getLatestVersion();
			getDialogPane().add(new JLabel(icon), BorderLayout.WEST);
			getDialogPane().add(new JLabel(latest == null ? "Could not check for updates." : isNewer() ? "Version " + latest
					+ " is available; this is " + current + "." : "This is the newest version (" + current + ")."));
			if (isCheckOnStart)
				getDialogPane().add(checkOnStart, BorderLayout.SOUTH);
			JButton skip = new JButton("Skip This Version");
			skip.setEnabled(isNewer());
			skip.addActionListener(e -> {
				skipVersion.accept(latest);
				close(false);
			});
			setButtons(skip, getButton(OK));
		}

		public boolean isNewer() {
			String[] x = latest == null ? new String[0] : latest.split("\\."), y = current.split("\\.");
			for (int i = 0; i < x.length; i++) {
				int c = i < y.length ? Long.compare(Long.parseLong(x[i]), Long.parseLong(y[i])) : 1;
				if (c != 0)
					return c > 0;
			}
			return false;
		}
	}
}
