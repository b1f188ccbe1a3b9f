// Stand-in for the Results viewer, a program of its own that is not here: it shows which results it was given.
package results;

import java.io.File;
import java.util.Arrays;
import java.util.stream.Collectors;

import javax.swing.*;

public class ResultsViewer {
	public static void main(String[] files) {
		String list = Arrays.stream(files).map(f -> f + (new File(f).exists() ? " (" + new File(f).length() + " bytes)" : " (missing)"))
				.collect(Collectors.joining("<br>"));
		System.out.println("Results viewer given: " + String.join(", ", files));
		JFrame f = new JFrame("Results");
		f.add(new JLabel("<html>Results viewer given:<br>" + list));
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.pack();
		f.setVisible(true);
	}
}
