// Stand-in for the maker's licence GUI (thunderheadeng.license3): reminds of a licence that ends soon; the stand-in client grants none.
package thunderheadeng.license3;

import java.awt.Component;

import javax.swing.*;

public class LicensePrompt {
	public static void checkRenewPrompt(Component parent, LicenseManager lm, String product, String url, Icon icon,
			Action licenseAction, int days, Runnable onRenew) {
	}
}
