// Stand-in for the maker's GUI framework (thunderheadeng.gui): a tool bar whose buttons show their action's name as tip.
package thunderheadeng.gui;

import javax.swing.*;

public class guiToolBar extends JToolBar {
	@Override
	protected JButton createActionComponent(Action a) {
		JButton b = super.createActionComponent(a);
		b.setToolTipText((String) a.getValue(Action.NAME));
		return b;
	}
}
