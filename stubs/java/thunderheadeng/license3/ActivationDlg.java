// Stand-in for the maker's licence GUI (thunderheadeng.license3): shows the licence state and where to look for one, and asks again.
package thunderheadeng.license3;

import java.awt.BorderLayout;

import javax.swing.*;

import thunderheadeng.gui.*;
import thunderheadeng.util.IPropertySet.Prop;
import thunderheadeng.util.TeciProps;

public class ActivationDlg extends guiDialog {
	public ActivationDlg(JFrame owner, LicenseManager lm, String title, String product, String fullName, TopBanner banner,
			TeciProps prefs, Prop<String> dirProp, Prop<String> serverProp) {
		super(owner, title, 0);
		JLabel status = new JLabel("<html><div style='width:360px'>" + lm.getDescription());
		JTextField dir = new JTextField(prefs.get(dirProp), 30), server = new JTextField(prefs.get(serverProp), 30);
		JPanel form = new JPanel();
		GridBagHelper gb = new GridBagHelper(form);
		gb.addBorder(8, 8, 8, 8);
		gb.addFilledRow(status);
		gb.add("License folder:", dir, 1, 0);
		gb.add("License server:", server, 1, 0);
		getDialogPane().add(banner, BorderLayout.NORTH);
		getDialogPane().add(form, BorderLayout.CENTER);
		JButton activate = new JButton("Activate"), close = new JButton("Close");
		activate.addActionListener(e -> {
			prefs.set(dirProp, dir.getText());
			prefs.set(serverProp, server.getText());
			lm.startFromPrefs(prefs, dirProp, serverProp);
			status.setText("<html><div style='width:360px'>" + lm.getDescription());
		});
		close.addActionListener(e -> close(lm.isAuthorized()));
		setButtons(activate, close);
	}
}
