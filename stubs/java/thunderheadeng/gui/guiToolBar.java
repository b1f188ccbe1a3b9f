// Stand-in for the maker's GUI framework (thunderheadeng.gui): a tool bar.
package thunderheadeng.gui;

import javax.swing.JToolBar;

public class guiToolBar extends JToolBar {
}
