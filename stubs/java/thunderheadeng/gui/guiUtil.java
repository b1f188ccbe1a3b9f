// Stand-in for the maker's GUI framework (thunderheadeng.gui): icons and links.
package thunderheadeng.gui;

import java.awt.Desktop;
import java.net.URI;

import javax.swing.*;

public class guiUtil {
	public static ImageIcon loadTeciIcon(String name) {
		return new ImageIcon(guiUtil.class.getResource("/thunderheadeng/icons/" + name));
	}

	public static void openURL(String url) {
		try {
			Desktop.getDesktop().browse(new URI(url));
		} catch (Exception | Error e) {
			JOptionPane.showMessageDialog(null, "Could not open " + url + ": " + e, "Link", JOptionPane.WARNING_MESSAGE);
		}
	}
}
