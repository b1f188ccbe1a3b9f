// Stand-in for the maker's GUI framework (thunderheadeng.gui): lays out rows of labels and components in a GridBagLayout.
package thunderheadeng.gui;

import java.awt.*;

import javax.swing.*;

public class GridBagHelper {
	public int rowSpace = 4;
	private final Container c;
	private final boolean center;
	private int row;

	public GridBagHelper(Container c) {
		this(c, false);
	}

	public GridBagHelper(Container c, boolean center) {
		this.c = c;
		this.center = center;
		c.setLayout(new GridBagLayout());
	}

	public void addBorder(int top, int left, int bottom, int right) {
		((JComponent) c).setBorder(BorderFactory.createEmptyBorder(top, left, bottom, right));
	}

	private static Component comp(Object o) {
		return o instanceof Component ? (Component) o : new JLabel(String.valueOf(o));
	}

	private GridBagConstraints gbc(int x, double weightx) {
		GridBagConstraints g = new GridBagConstraints();
		g.gridx = x;
		g.gridy = row;
		g.weightx = weightx;
		g.anchor = center ? GridBagConstraints.CENTER : GridBagConstraints.WEST;
		g.insets = new Insets(rowSpace, x == 0 ? 0 : 4, 0, 0);
		return g;
	}

	public void add(String label, Component comp, double weightx, int indent) {
		c.add(comp(label), gbc(0, 0));
		GridBagConstraints g = gbc(1, weightx);
		g.fill = GridBagConstraints.HORIZONTAL;
		c.add(comp, g);
		row++;
	}

	public void addRow(Object... cells) {
		int n = cells.length > 1 && cells[cells.length - 1] instanceof Integer ? cells.length - 1 : cells.length;
		for (int i = 0; i < n; i++)
			c.add(comp(cells[i]), gbc(i, i == n - 1 ? 1 : 0));
		row++;
	}

	public void addFilledRow(Object cell) {
		addIdentRow(comp(cell), 0, 1.0);
	}

	public void addIdentRow(Component comp, int indent, double weightx) {
		GridBagConstraints g = gbc(0, weightx);
		g.gridwidth = GridBagConstraints.REMAINDER;
		g.fill = GridBagConstraints.HORIZONTAL;
		c.add(comp, g);
		row++;
	}

	public void addTitle(String title) {
		JLabel l = new JLabel(title);
		l.setFont(l.getFont().deriveFont(Font.BOLD));
		addFilledRow(l);
		addFilledRow(new JSeparator());
	}

	public void finalizeRows() {
		GridBagConstraints g = gbc(0, 0);
		g.weighty = 1;
		c.add(Box.createGlue(), g);
	}
}
