// Stand-in for the maker's licence GUI (thunderheadeng.license3): reminds of a licence that ends soon.
package thunderheadeng.license3;

import java.awt.Component;

import javax.swing.*;

public class LicensePrompt {
	public static void checkRenewPrompt(Component parent, LicenseManager lm, String product, String url, Icon icon,
			Action licenseAction, int days, Runnable onRenew) {
		if (lm.isAuthorized() && lm.getDaysLeft() <= days)
			JOptionPane.showMessageDialog(parent, String.format("Your %s license ends in %d days; renew it at %s.", product,
					lm.getDaysLeft(), url), product, JOptionPane.WARNING_MESSAGE, icon);
	}
}
