// Stand-in for the maker's GUI framework (thunderheadeng.gui): an action whose name marks its mnemonic with '&'.
package thunderheadeng.gui;

import javax.swing.AbstractAction;

public abstract class guiAction extends AbstractAction {
	public guiAction(String name) {
		int i = name.indexOf('&');
		putValue(NAME, name.replace("&", ""));
		if (i >= 0)
			putValue(MNEMONIC_KEY, (int) Character.toUpperCase(name.charAt(i + 1)));
	}
}
