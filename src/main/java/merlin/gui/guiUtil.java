/*
 * Static Swing helpers that load icons from the classpath folder /merlin/icons and fill a toolbar
 * with toggle buttons, of which only one can be selected.
 */
package merlin.gui;

import javax.swing.*;

public class guiUtil {
	public static ImageIcon loadMerlinIcon(String name) {
		return new ImageIcon(guiUtil.class.getResource("/merlin/icons/" + name));
	}

	public static void addMEToolbarItems(JToolBar tb, Action... actions) {
		ButtonGroup group = new ButtonGroup();
		for (Action a : actions) {
			AbstractButton b = new JToggleButton(a);
			group.add(b);
			tb.add(b);
		}
	}
}
