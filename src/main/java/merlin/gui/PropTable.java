/*
 * Shows a map of named values in a modal two-column table dialog. If the user confirms, it writes
 * each edited cell back into the same map, converting the text to the type of the value it
 * replaces.
 */
package merlin.gui;

import static merlin.Intl.intl;

import java.awt.Window;
import java.util.Map;

import javax.swing.*;
import javax.swing.table.DefaultTableModel;

import thunderheadeng.gui.guiDialog;

public class PropTable {
	public static boolean edit(Window owner, String title, Map<String, Object> values) {
		DefaultTableModel m = new DefaultTableModel(new String[] { intl("Property"), intl("Value") }, 0) {
			// Only the value column can be edited, so each row's key stays equal to a key in the
			// map and can be used to look the old value up again.
			public boolean isCellEditable(int row, int col) {
				return col == 1;
			}
		};
		values.forEach((k, v) -> m.addRow(new Object[] { k, v }));
		JTable t = new JTable(m);
		guiDialog d = new guiDialog(owner, title, guiDialog.OK | guiDialog.CANCEL);
		d.getDialogPane().add(new JScrollPane(t));
		if (!d.doModal())
			return false;
		// A cell still being typed in has not reached the table model yet, so stopping the editor
		// commits it before the rows are read.
		if (t.isEditing())
			t.getCellEditor().stopCellEditing();
		// The old value is read from the map before put replaces it, so parse still sees the
		// original type.
		for (int r = 0; r < m.getRowCount(); r++)
			values.put((String) m.getValueAt(r, 0), parse(values.get(m.getValueAt(r, 0)), String.valueOf(m.getValueAt(r, 1))));
		return true;
	}

	/**
	 * Chooses the result type from the old value. Boolean, Integer and Long parse to their own
	 * type, any other Number parses as Double, and anything else stays text. For example, an old
	 * value of 2 and the text " 7 " give Integer 7, while bad number text throws
	 * NumberFormatException.
	 */
	public static Object parse(Object old, String text) {
		text = text.trim();
		return old instanceof Boolean ? Boolean.valueOf(text) : old instanceof Integer ? Integer.valueOf(text)
				: old instanceof Long ? Long.valueOf(text) : old instanceof Number ? Double.valueOf(text) : text;
	}
}
