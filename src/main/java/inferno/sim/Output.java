/*
 * Writes CSV snapshots. Each row holds per-room occupant counts, per-door usage totals, and
 * per-region counts followed by flow rates. A fourth file, written only when show_vis is set,
 * holds every active occupant's position. The constructor opens the files from out_snapshot_base.
 * Each write appends one row per file and updates each region's rowUsage and rowTime, and close
 * releases the streams.
 */
package inferno.sim;

import inferno.data2.ANode;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

public class Output {
	private final KB kb;
	private final PrintStream rooms, doors, regions, occs;

	public Output(KB kb) throws FileNotFoundException {
		this.kb = kb;
		String base = kb.getParams().out_snapshot_base;
		// With the sim time above 0 the files are appended to and no header is written.
		boolean append = kb.getCurrentSimTime() > 0;
		// Creates the base path's parent directory so the streams can open.
		new File(base).getAbsoluteFile().getParentFile().mkdirs();
		rooms = csv(base + "_rooms.csv", append, names(kb.getRooms(), ""));
		doors = csv(base + "_doors.csv", append, names(kb.getDoorNodes(), ""));
		regions = csv(base + "_measurement_regions.csv", append, names(kb.getRegions(), "") + names(kb.getRegions(), " Flow (pers/s)"));
		// Without show_vis occs stays null, and write and close skip it.
		occs = kb.getParams().show_vis ? csv(base + "_occupants.csv", append, ",Name,X,Y,Z") : null;
	}

	/**
	 * Opens a UTF-8 stream that truncates the file and does not autoflush.
	 */
	public static PrintStream openTxtStream(String file) throws FileNotFoundException {
		return new PrintStream(new FileOutputStream(file), false, StandardCharsets.UTF_8);
	}

	private static String names(List<ANode> nodes, String suffix) {
		// Commas in names become spaces so each name stays one column; for example, "Room 1,A"
		// gives ",Room 1 A".
		return nodes.stream().map(n -> "," + n.name.replace(',', ' ') + suffix).collect(Collectors.joining());
	}

	private static PrintStream csv(String file, boolean append, String columns) throws FileNotFoundException {
		PrintStream s = new PrintStream(new FileOutputStream(file, append), false, StandardCharsets.UTF_8);
		if (!append)
			s.println("Time (s)" + columns);
		return s;
	}

	public void write() {
		double t = kb.getCurrentSimTime();
		StringBuilder r = new StringBuilder(), d = new StringBuilder(), g = new StringBuilder(), f = new StringBuilder();
		for (ANode n : kb.getRooms())
			r.append(',').append(kb.getActiveOccs().stream().filter(a -> a.room == n).count());
		for (ANode n : kb.getDoorNodes())
			d.append(',').append(n.getTotalUsage());
		for (ANode n : kb.getRegions()) {
			g.append(',').append(kb.getActiveOccs().stream().filter(a -> a.regions.contains(n)).count());
			// Flow is the usage added since the last row divided by the time elapsed. For example,
			// usage going from 10 to 16 over 2 s gives 3.000. With no time elapsed it writes 0.
			f.append(',').append(t > n.rowTime ? String.format("%.3f", (n.getTotalUsage() - n.rowUsage) / (t - n.rowTime)) : "0");
			// Saves this row's totals so the next flow covers only the new interval.
			n.rowUsage = n.getTotalUsage();
			n.rowTime = t;
		}
		String time = String.format("%.2f", t);
		rooms.println(time + r);
		doors.println(time + d);
		regions.println(time + g + f);
		if (occs != null)
			kb.getActiveOccs().forEach(a -> occs.printf("%s,%s,%.3f,%.3f,%.3f%n", time, a.getName(), a.getPos().x, a.getPos().y, a.getPos().z));
	}

	public void close() {
		// Null streams are skipped, so close works even when occs was never opened.
		for (PrintStream s : new PrintStream[] { rooms, doors, regions, occs }) {
			if (s != null)
				s.close();
		}
	}
}
