/*
 * Holds simulation settings as public fields with defaults. setBase derives the three output paths
 * from one base, and set assigns any field by name from text.
 */
package inferno.sim;

import java.io.Serializable;
import java.lang.reflect.Field;

public class Param implements Serializable {
	public double max_time = 0;
	public double dt_init = 0.025;
	public double out_interval = 1;
	public boolean reactive_steering = true;
	public boolean handle_collisions = false;
	public boolean show_vis = false;
	public boolean debug = false;
	public String out_snapshot_base;
	public String out_summary;
	public String out_summary_json;

	public void setBase(String base) {
		out_snapshot_base = base;
		out_summary = base + "_summary.txt";
		out_summary_json = base + "_summary.json";
	}

	public void set(String name, String val) throws ReflectiveOperationException {
		Field f = getClass().getField(name);
		Class<?> t = f.getType();
		// Parses the text by field type: double and boolean fields use valueOf, and any other
		// field stores the string. Text other than "true" (any case) makes a boolean false. An
		// unknown name throws NoSuchFieldException, and bad double text throws
		// NumberFormatException.
		f.set(this, t == double.class ? Double.valueOf(val) : t == boolean.class ? Boolean.valueOf(val) : val);
	}
}
