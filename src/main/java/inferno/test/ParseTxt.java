/*
 * Turns a line-based text scene into a ready KB. run reads each line, drops everything from '#'
 * on, and splits the rest on whitespace. It hands the tokens to statement, whose first token picks
 * what is added, and after the last line applies the tweak and then kb.init. Errors while reading
 * lines come back as an IOException naming the line number and text.
 */
package inferno.test;

import inferno.data2.*;
import inferno.sim.*;
import inferno.sim.BehaviorSim.Step;
import inferno.sim.BehaviorSim.Type;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import javax.vecmath.Point3d;

import thunderheadeng.util.EmptyTaskProgress;

public class ParseTxt {
	private final BufferedReader in;
	private final File dir;
	private final String name;
	private final Tweaks.ITweak tweaks;
	private final KB kb = new KB();
	private int lineN;
	private String line;

	public ParseTxt(InputStream in, File dir, String name, Tweaks.ITweak tweaks) {
		this.in = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		this.dir = dir;
		this.name = name;
		this.tweaks = tweaks;
	}

	public void run() throws IOException {
		// The output base is dir plus the file name without its extension: case.txt gives
		// dir/case.
		kb.getParams().setBase(new File(dir, new File(name).getName().replaceAll("\\.[^.]*$", "")).getPath());
		try {
			while ((line = in.readLine()) != null) {
				lineN++;
				String s = line.replaceAll("#.*", "").trim();
				if (!s.isEmpty())
					statement(s.split("\\s+"));
			}
		} catch (RuntimeException | ReflectiveOperationException e) {
			throw new IOException(String.format("parse error [line %d]: %s (%s)", lineN, line, e), e);
		}
		// init runs outside the try, so its errors carry no line number.
		tweaks.apply(kb);
		kb.init(EmptyTaskProgress.INSTANCE);
	}

	void statement(String[] t) throws ReflectiveOperationException {
		List<String> words = Arrays.asList(t);
		List<Point3d> pts = new ArrayList<>();
		// Point triples start at the third token and continue while a triple's first token looks
		// numeric: 'door d 0 0 0 1 0 0 oneway' gives two points.
		for (int i = 2; i + 2 < t.length && t[i].matches("[-+.0-9eE]+"); i += 3)
			pts.add(new Point3d(Double.parseDouble(t[i]), Double.parseDouble(t[i + 1]), Double.parseDouble(t[i + 2])));
		Point3d p = pts.isEmpty() ? null : pts.get(0);
		switch (t[0]) {
		case "param":
			kb.getParams().set(t[1], t[2]);
			break;
		case "profile":
			int s = words.indexOf("speed");
			double v = Double.parseDouble(t[s + 1]);
			// speed takes one or two numbers, the second defaulting to the first: 'speed 1.2
			// radius 0.3' gives 1.2, 1.2 and radius 0.3.
			kb.profiles.put(t[1], new OccProfileSim(t[1], v, s + 2 < t.length && t[s + 2].matches("[.0-9]+") ? Double.parseDouble(t[s + 2]) : v, num(t, "radius", 0.2286)));
			break;
		case "behavior":
			BehaviorSim b = new BehaviorSim(t[1]);
			kb.behaviors.put(t[1], b);
			// 'room r wait 10 wait 5 exit' gives ROOM r with wait 10, then WAIT 5, then EXIT; a
			// wait joins the preceding ROOM or TARGET step only while that step has none.
			for (int i = 2; i < t.length; i++) {
				Step last = b.steps.isEmpty() ? null : b.steps.get(b.steps.size() - 1);
				if (t[i].equals("exit"))
					b.steps.add(new Step(Type.EXIT, null, 0));
				else if (t[i].equals("wait") && last != null && (last.type == Type.ROOM || last.type == Type.TARGET) && last.wait == 0)
					last.wait = Double.parseDouble(t[++i]);
				else if (t[i].equals("wait"))
					b.steps.add(new Step(Type.WAIT, null, Double.parseDouble(t[++i])));
				else
					b.steps.add(new Step(Type.valueOf(t[i].toUpperCase()), t[++i], 0));
			}
			break;
		case "room":
		case "stair":
			kb.addNode(ANode.Kind.ROOM, t[1], pts);
			break;
		case "blockage":
			kb.addNode(ANode.Kind.BLOCKAGE, t[1], pts);
			break;
		case "region":
			kb.addNode(ANode.Kind.REGION, t[1], pts);
			break;
		case "door":
			if (pts.size() != 2)
				throw new IllegalArgumentException("a door has two ends");
			ANode d = kb.addNode(ANode.Kind.DOOR, t[1], pts);
			d.oneway = words.contains("oneway");
			d.flowLimited = words.contains("flow");
			break;
		case "elevator":
			kb.addNode(ANode.Kind.ELEVATOR, t[1], pts).delay = num(t, "delay", 5);
			break;
		case "occ":
			// The seed defaults to the name's hash, so runs repeat.
			OccAgent a = kb.addOcc(t[1], p, str(t, "profile"), str(t, "behavior"), (long) num(t, "seed", t[1].hashCode()), num(t, "facing", 0));
			a.speed = num(t, "speed", a.speed);
			break;
		case "target":
			kb.getOccTargets().add(new OccTarget(t[1], str(t, "group"), p, num(t, "priority", 0)));
			break;
		case "attractor":
			kb.getRootAttractors().add(new AttractorSim(t[1], p, num(t, "radius", 2), num(t, "wait", 5)));
			break;
		case "source":
			kb.addSource(t[1], str(t, "room"), num(t, "rate", 1), (int) num(t, "count", 10), str(t, "profile"), str(t, "behavior"));
			break;
		default:
			throw new IllegalArgumentException("unknown statement");
		}
	}

	/**
	 * Returns the value after the key's first occurrence; a key that is the last token throws,
	 * which run reports as a parse error.
	 */
	private static String str(String[] t, String key) {
		int i = Arrays.asList(t).indexOf(key);
		return i < 0 ? null : t[i + 1];
	}

	private static double num(String[] t, String key, double def) {
		String s = str(t, key);
		return s == null ? def : Double.parseDouble(s);
	}

	public KB getKB() { return kb; }

	public int getLastLineN() { return lineN; }

	public String getLastLine() { return line; }
}
