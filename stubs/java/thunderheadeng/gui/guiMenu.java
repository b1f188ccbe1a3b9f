// Stand-in for the maker's GUI framework (thunderheadeng.gui): a menu whose name marks its mnemonic with '&'.
package thunderheadeng.gui;

import javax.swing.JMenu;

public class guiMenu extends JMenu {
	public guiMenu(String name) {
		super(name.replace("&", ""));
		if (name.indexOf('&') >= 0)
			setMnemonic(name.charAt(name.indexOf('&') + 1));
	}
}
