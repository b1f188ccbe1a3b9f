// Stand-in for the maker's GUI framework (thunderheadeng.gui): a label.
package thunderheadeng.gui;

import javax.swing.*;

public class guiLabel extends JLabel {
	public guiLabel(String text) {
		super(text);
	}

	public guiLabel(Icon icon) {
		super(icon);
	}
}
