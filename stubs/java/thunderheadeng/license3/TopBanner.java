// Stand-in for the maker's licence GUI (thunderheadeng.license3): a banner with the product's icon and name.
package thunderheadeng.license3;

import java.awt.Color;

import javax.swing.*;

public class TopBanner extends JLabel {
	public TopBanner(String title, String subtitle, Color background, Icon icon) {
		super("<html><b>" + title + "</b><br>" + subtitle, icon, LEADING);
		setOpaque(true);
		setBackground(background);
		setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
	}
}
