// Stand-in for the Results viewer, a program of its own that is not here: it shows which results it was given.
package results;

import javax.swing.*;

public class ResultsViewer {
	public static void main(String[] files) {
		System.out.println("Results viewer given: " + String.join(", ", files));
		JFrame f = new JFrame("Results");
		f.add(new JLabel("<html>Results viewer given:<br>" + String.join("<br>", files)));
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.pack();
		f.setVisible(true);
	}
}
