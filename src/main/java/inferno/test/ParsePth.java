/*
 * Turns a model read by MerlinIO into text statements for ParseTxt, then applies tweaks and
 * returns p.getKB(). Param values go in first. The output base and show_vis follow, set from
 * options bit 1. Then come the objects, with profiles and behaviours first.
 */
package inferno.test;

import inferno.sim.*;

import java.io.*;
import java.lang.reflect.Field;
import java.util.*;

import merlin.data.*;
import merlin.data.MerlinObject.Kind;
import merlin.io.MerlinIO;

public class ParsePth {
	private static final Map<Kind, String> STATEMENTS = Map.of(Kind.OCCUPANT, "occ", Kind.OCC_TARGET, "target", Kind.OCC_SOURCE,
			"source", Kind.MEASUREMENT_REGION, "region");
	private static final List<String> KNOWN = List.of("profile", "behavior", "room", "stair", "blockage", "region", "door", "elevator",
			"occ", "target", "attractor", "source");

	public static KB load(InputStream in, File outDir, String outName, Tweaks.ITweak tweaks, int options) throws Exception {
		MerlinData md = MerlinIO.read(in);
		ParseTxt p = new ParseTxt(in, outDir, outName, tweaks);
		for (Field f : Param.class.getFields()) {
			// Every Param field except out_snapshot_base, out_summary and out_summary_json becomes
			// a param statement; out_interval still passes.
			if (!f.getName().startsWith("out_s"))
				p.statement(new String[] { "param", f.getName(), String.valueOf(f.get(md.params)) });
		}
		KB kb = p.getKB();
		kb.getParams().setBase(new File(outDir, outName).getPath());
		kb.getParams().show_vis = (options & 1) != 0;
		List<MerlinObject> all = md.root.descendants();
		// Sorts on a boolean key with false first, so PROFILE and BEHAVIOR objects come first.
		// List.sort is stable, so each group keeps its order.
		all.sort(Comparator.comparing(o -> o.kind != Kind.PROFILE && o.kind != Kind.BEHAVIOR));
		for (MerlinObject o : all) {
			// Kinds without a mapped keyword use their lower-case enum name. Anything outside
			// KNOWN, or disabled, is skipped.
			String st = STATEMENTS.getOrDefault(o.kind, o.kind.name().toLowerCase());
			if (!KNOWN.contains(st) || o.isDisabled())
				continue;
			List<String> t = new ArrayList<>(List.of(st, o.name));
			Arrays.stream(o.pts).forEach(v -> t.add(String.valueOf(v)));
			o.values.forEach((k, v) -> {
				// For non-behaviours a key is written unless its value is false, so a true flag
				// appears as its bare key.
				if (o.kind != Kind.BEHAVIOR && !Boolean.FALSE.equals(v))
					t.add(k);
				// Non-boolean values follow: an object contributes its toString, and anything else
				// its text split on spaces.
				if (!(v instanceof Boolean))
					t.addAll(v instanceof MerlinObject ? List.of(v.toString()) : Arrays.asList(String.valueOf(v).split(" ")));
			});
			p.statement(t.toArray(new String[0]));
		}
		tweaks.apply(kb);
		return kb;
	}
}
