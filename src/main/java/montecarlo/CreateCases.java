/*
 * Builds n variant copies of a saved model for repeated simulation runs. For each case it rereads
 * the source file and picks occupants through the path filters. It gives chosen occupants fresh
 * seeds, draws their profiles from a percentage split, and places chosen occupants into rooms
 * under the room rule. Each variant is written to a folder beside the source, and a batch file
 * gets one engine command per case. One Random seeded from d_rseed serves all cases, so equal
 * seeds and settings reproduce the same files.
 */
package montecarlo;

import java.io.*;
import java.util.*;
import java.util.regex.*;

import merlin.data.*;
import merlin.data.MerlinObject.Kind;
import merlin.io.*;

import thunderheadeng.gui.Application;

public class CreateCases {
	public enum DistPos {
		RANDOM, UNIFORM
	}

	public enum RoomRule {
		SAME,
		UNION,
		ANY
	}

	public enum PathFilterType {
		INCLUDE, INCLUDE_POS, INCLUDE_PROPS, INCLUDE_PROFS, EXCLUDE, EXCLUDE_POS, EXCLUDE_PROPS, EXCLUDE_PROFS
	}

	public static class PathFilter {
		final boolean include;
		final Pattern glob;

		public PathFilter(boolean include, String spec) {
			this.include = include;
			// Turns a glob into a regex. The whole spec is quoted, and each * or ? closes the
			// quote, inserts .* or ., then reopens it, so "Floor*" becomes \QFloor\E.*\Q\E.
			glob = Pattern.compile(Pattern.quote(spec).replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q"));
		}

		boolean matches(MerlinObject o) {
			// An object matches if its own name or any ancestor's name fits the whole pattern; the
			// walk stops at a null parent.
			return o != null && (glob.matcher(o.name).matches() || matches(o.parent));
		}
	}

	public static class ProfileRng {
		public static final String DEFAULT = "";
		final List<Double> percents = new ArrayList<>();
		final List<String> names = new ArrayList<>();

		public static ProfileRng parse(String spec) {
			ProfileRng r = new ProfileRng();
			// Each number/"name" item must begin exactly where the previous one ended.
			// "50/\"slow\":45/\"fast\"" gives percents 50 and 45 with names slow and fast.
			Matcher m = Pattern.compile("([0-9.]+)/\"([^\"]+)\"(:|$)").matcher(spec);
			int end = 0;
			while (m.find() && m.start() == end) {
				r.percents.add(Double.valueOf(m.group(1)));
				r.names.add(m.group(2));
				end = m.end();
			}
			// An empty spec, leftover text, or percents summing above 100 are refused.
			if (end == 0 || end < spec.length() || r.percents.stream().mapToDouble(d -> d).sum() > 100)
				throw new IllegalArgumentException("not a PROFSPEC such as 50/\"slow\":45/\"very fast\": " + spec);
			return r;
		}
	}

	private final File pthFile;
	private final int n;
	public final Map<PathFilterType, PathFilter> filters = new EnumMap<>(PathFilterType.class);
	public RoomRule roomRule = RoomRule.SAME;
	public ProfileRng profRng;
	public DistPos distPosRule = DistPos.RANDOM;
	public File installFolderOverride;
	public long d_rseed;

	public CreateCases(File pthFile, int n) {
		this.pthFile = pthFile;
		this.n = n;
	}

	/**
	 * Types come in two groups of four. INCLUDE and EXCLUDE (ordinals 0 and 4) apply to every
	 * category, and each other type to one category: 0 positions, 1 seeds, 2 profiles. For
	 * example, EXCLUDE_PROFS has ordinal 7, and 7 % 4 = 3 = 2 + 1.
	 */
	private static boolean applies(PathFilterType t, int category) {
		return t.ordinal() % 4 == 0 || t.ordinal() % 4 == category + 1;
	}

	boolean chosen(MerlinObject o, int category) {
		// An object starts selected unless an include-type filter applies to this category. Then
		// each applying filter whose glob matches sets the result to its own include flag. EnumMap
		// iterates in ordinal order, so a matching exclude outranks a matching include.
		boolean in = filters.keySet().stream().noneMatch(t -> t.ordinal() < 4 && applies(t, category));
		for (Map.Entry<PathFilterType, PathFilter> f : filters.entrySet()) {
			if (applies(f.getKey(), category))
				in = f.getValue().matches(o) ? f.getValue().include : in;
		}
		return in;
	}

	public void generate() throws IOException, ClassNotFoundException {
		Random rnd = new Random(d_rseed);
		String base = pthFile.getName().replaceAll("\\.pth$", "");
		File dir = new File(pthFile.getAbsoluteFile().getParentFile(), base + "_cases");
		dir.mkdirs();
		File install = installFolderOverride != null ? installFolderOverride : new File(Application.getInstallDir());
		try (PrintStream bat = new PrintStream(new File(dir, base + ".bat"))) {
			for (int i = 1; i <= n; i++) {
				MerlinData md;
				// The file is read again for every case so that changes made in one case do not
				// carry into the next.
				try (InputStream in = new FileInputStream(pthFile)) {
					md = MerlinIO.read(in);
				}
				List<MerlinObject> pos = new ArrayList<>();
				for (MerlinObject o : md.all(Kind.OCCUPANT)) {
					if (chosen(o, 0))
						pos.add(o);
					if (chosen(o, 1))
						o.values.put("seed", rnd.nextLong());
					// A value in [0,100) is drawn for every occupant, and the percents are
					// subtracted in order until it turns negative. With 50/slow and 45/fast, u=72
					// leaves 22 after slow and -23 after fast, so fast is set; u of 95 or more
					// changes nothing.
					double u = rnd.nextDouble() * 100;
					for (int p = 0; profRng != null && chosen(o, 2) && p < profRng.names.size() && u >= 0; p++) {
						String name = profRng.names.get(p);
						if ((u -= profRng.percents.get(p)) < 0)
							o.values.put("profile", md.all(Kind.PROFILE).stream().filter(f -> f.name.equals(name)).findFirst()
									.orElseThrow(() -> new IllegalArgumentException("no profile named " + name)));
					}
				}
				// SAME hands the chosen occupants to the model's placeInRooms. The other rules
				// place them over a room list: ANY uses every room that is not disabled, and UNION
				// uses the distinct non-null rooms the occupants are in now.
				if (roomRule == RoomRule.SAME)
					md.placeInRooms(pos, distPosRule == DistPos.UNIFORM, rnd);
				else
					MerlinData.place(pos, roomRule == RoomRule.ANY ? md.all(Kind.ROOM).stream().filter(r -> !r.isDisabled()).toList()
							: pos.stream().map(md::roomOf).filter(r -> r != null).distinct().toList(), distPosRule == DistPos.UNIFORM, rnd);
				File out = new File(dir, base + "_" + i + ".pth");
				try (MerlinOOS oos = new MerlinOOS(new FileOutputStream(out))) {
					oos.writeModel(md);
				}
				// The class path joins the install's classes folder and its lib jars, and the case
				// file is given by absolute path so the batch file can run from any folder.
				bat.printf("java -cp \"%s%s%s\" inferno.sim.Engine \"%s\"%n", new File(install, "classes"), File.pathSeparator, new File(install, "lib/*"), out.getAbsolutePath());
			}
		}
	}
}
