/*
 * Collects rows of text cells and renders them tab-separated, each cell padded to its column's
 * widest entry (at least 1), with one line per row.
 */
package inferno.sim.output;

import java.util.*;

public class TsvOutput {
	private final List<String[]> rows = new ArrayList<>();

	public void addRow(String... cells) {
		rows.add(cells);
	}

	@Override
	public String toString() {
		List<Integer> widths = new ArrayList<>();
		for (String[] row : rows) {
			for (int i = 0; i < row.length; i++) {
				if (widths.size() <= i)
					widths.add(1);
				// Rows may differ in length; a column's width counts only the rows that reach it.
				widths.set(i, Math.max(widths.get(i), row[i].length()));
			}
		}
		StringBuilder sb = new StringBuilder();
		for (String[] row : rows) {
			for (int i = 0; i < row.length; i++)
				sb.append(String.format("%-" + widths.get(i) + "s", row[i])).append(i + 1 < row.length ? "\t" : "\n");
		}
		return sb.toString();
	}
}
