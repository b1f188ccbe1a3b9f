// Stand-in for the maker's GUI framework (thunderheadeng.gui): small Swing helpers.
package thunderheadeng.gui;

import java.awt.Component;

import javax.swing.JToolBar;

public class Utils {
	public static void noToolBarFocus(JToolBar tb) {
		for (Component c : tb.getComponents())
			c.setFocusable(false);
	}
}
