// Stand-in for the maker's GUI framework (thunderheadeng.gui): a modal dialog with a content pane and a row of buttons.
package thunderheadeng.gui;

import java.awt.*;

import javax.swing.*;

public class guiDialog extends JDialog {
	public static final int OK = 1, CANCEL = 2;
	private final JPanel pane = new JPanel(new BorderLayout()), buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	private final JButton ok = new JButton("OK"), cancel = new JButton("Cancel");
	private boolean accepted;

	public guiDialog(Window owner, String title, int buttons) {
		super(owner, title, ModalityType.APPLICATION_MODAL);
		ok.addActionListener(e -> close(true));
		cancel.addActionListener(e -> close(false));
		getContentPane().add(pane, BorderLayout.CENTER);
		getContentPane().add(this.buttons, BorderLayout.SOUTH);
		setButtons((buttons & OK) != 0 ? ok : null, (buttons & CANCEL) != 0 ? cancel : null);
		getRootPane().setDefaultButton(ok);
	}

	public JPanel getDialogPane() {
		return pane;
	}

	public JButton getButton(int which) {
		return which == OK ? ok : cancel;
	}

	public void setButtons(JButton... bs) {
		buttons.removeAll();
		for (JButton b : bs) {
			if (b != null)
				buttons.add(b);
		}
	}

	public void close(boolean accepted) {
		this.accepted = accepted;
		dispose();
	}

	public boolean doModal() {
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
		return accepted;
	}
}
