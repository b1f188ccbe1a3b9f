// Stand-in for the maker's GUI framework (thunderheadeng.gui): a panel.
package thunderheadeng.gui;

import javax.swing.JPanel;

public class guiPanel extends JPanel {
}
