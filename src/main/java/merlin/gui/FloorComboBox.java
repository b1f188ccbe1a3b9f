/*
 * Keeps a combo box in step with the data's floor list and active floor, rebuilding after every
 * data event.
 */
package merlin.gui;

import javax.swing.*;

import merlin.data.*;

public class FloorComboBox extends JComboBox<MerlinObject> {
	public FloorComboBox(MerlinData md) {
		update(md);
		md.getEvents().addObserver(e -> md.ui(() -> update(md)));
		addActionListener(e -> {
			// Sets the floor only when the pick differs by identity, so the selection that update
			// makes does not set the same floor again.
			if (getSelectedItem() != md.getActiveFloor())
				md.setActiveFloor((MerlinObject) getSelectedItem());
		});
	}

	private void update(MerlinData md) {
		setModel(new DefaultComboBoxModel<>(md.getFloors().toArray(new MerlinObject[0])));
		setSelectedItem(md.getActiveFloor());
	}
}
