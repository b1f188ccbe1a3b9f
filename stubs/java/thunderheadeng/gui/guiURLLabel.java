// Stand-in for the maker's GUI framework (thunderheadeng.gui): a label that opens its link when clicked.
package thunderheadeng.gui;

import java.awt.Cursor;
import java.awt.event.*;

import javax.swing.JLabel;

public class guiURLLabel extends JLabel {
	public guiURLLabel(String url) {
		super("<html><a href=''>" + url + "</a>");
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				guiUtil.openURL(url);
			}
		});
	}
}
