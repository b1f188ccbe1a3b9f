// Stand-in for the maker's GUI framework (thunderheadeng.gui): a button that drops down a menu of actions.
package thunderheadeng.gui;

import javax.swing.*;

public class DropDownButton extends JButton {
	protected final JPopupMenu menu = new JPopupMenu();

	public DropDownButton(Action[] actions) {
		this((String) actions[0].getValue(Action.NAME));
		for (Action a : actions)
			menu.add(a);
	}

	protected DropDownButton(String text) {
		super(text + " \u25be");
		addActionListener(e -> {
			fillMenu();
			menu.show(this, 0, getHeight());
		});
	}

	protected void fillMenu() {
	}
}
