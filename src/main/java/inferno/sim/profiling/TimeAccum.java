/*
 * Sums durations per name; a name never added reads as 0.0.
 */
package inferno.sim.profiling;

import java.util.*;

public class TimeAccum {
	private final Map<String, Double> times = new HashMap<>();

	public void add(String name, double seconds) {
		times.merge(name, seconds, Double::sum);
	}

	public double getTime(String name) {
		return times.getOrDefault(name, 0.0);
	}
}
