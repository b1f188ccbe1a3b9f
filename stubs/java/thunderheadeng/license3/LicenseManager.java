// Stand-in for the maker's licence client (thunderheadeng.license3). No licence server can be had: it always refuses.
package thunderheadeng.license3;

import thunderheadeng.util.IPropertySet.Prop;
import thunderheadeng.util.TeciProps;

public class LicenseManager {
	private final String product, version;
	private String description;

	protected LicenseManager(String product, String version) {
		this.product = product;
		this.version = version;
		description = "The license of " + product + " " + version + " has not been checked.";
	}

	public boolean startFromPrefs(TeciProps prefs, Prop<String> dirProp, Prop<String> serverProp) {
		String dir = prefs.get(dirProp), server = prefs.get(serverProp);
		description = String.format("No license found for %s %s. Looked in the license folder %s and at the license server %s.",
				product, version, dir == null || dir.isEmpty() ? "(none set)" : dir, server == null || server.isEmpty() ? "(none set)" : server);
		return false;
	}

	public boolean isAuthorized() {
		return false;
	}

	public String getDescription() {
		return description;
	}

	public void closeLM() {
	}
}
