// Stand-in for the maker's licence GUI (thunderheadeng.license3): a banner with the product's icon and name.
package thunderheadeng.license3;

import java.awt.*;

import javax.swing.*;

public class TopBanner extends JPanel {
	public TopBanner(String title, String subtitle, Color background, Icon icon) {
		super(new BorderLayout(8, 0));
		setBackground(background);
		setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		add(new JLabel(icon), BorderLayout.WEST);
		add(new JLabel("<html><b>" + title + "</b><br>" + subtitle), BorderLayout.CENTER);
	}
}
