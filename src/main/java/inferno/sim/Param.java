package inferno.sim;

import java.io.Serializable;
import java.lang.reflect.Field;

/** the simulation parameters, set by name from the input */
public class Param implements Serializable {
	/** seconds; 0: no limit */
	public double max_time = 0;
	public double dt_init = 0.025;
	/** seconds between time history outputs */
	public double out_interval = 1;
	/** steering mode; false: SFPE mode */
	public boolean reactive_steering = true;
	public boolean handle_collisions = false;
	/** write the occupants' positions for the results viewer */
	public boolean show_vis = false;
	public String out_snapshot_base = "out";
	public String out_summary;
	public String out_summary_json;

	public Param() {
		setBase(out_snapshot_base);
	}

	public void setBase(String base) {
		out_snapshot_base = base;
		out_summary = base + "_summary.txt";
		out_summary_json = base + "_summary.json";
	}

	public void set(String name, String val) throws ReflectiveOperationException {
		Field f = getClass().getField(name);
		Class<?> t = f.getType();
		f.set(this, t == double.class ? Double.valueOf(val) : t == boolean.class ? Boolean.valueOf(val) : val);
	}
}
