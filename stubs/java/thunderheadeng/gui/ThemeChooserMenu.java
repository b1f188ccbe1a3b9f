// Stand-in for the maker's GUI framework (thunderheadeng.gui): the theme menu's UI keys.
package thunderheadeng.gui;

import javax.swing.UIManager;

public class ThemeChooserMenu {
	public static void updateUIKeys(String lafClassName) {
		UIManager.put("Tree.paintLines", true);
	}
}
