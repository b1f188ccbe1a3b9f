/*
 * Holds a named, ordered list of steps that OccAgent.step walks by index. Each step has a type, an
 * argument (a node name or target group) and a wait applied on arrival.
 */
package inferno.sim;

import java.io.Serializable;
import java.util.*;

public class BehaviorSim implements Serializable {
	public enum Type {
		EXIT,
		ROOM,
		TARGET,
		WAIT
	}

	public static class Step implements Serializable {
		public final Type type;
		public final String arg;
		public double wait;

		public Step(Type type, String arg, double wait) {
			this.type = type;
			this.arg = arg;
			this.wait = wait;
		}
	}

	public final String name;
	public final List<Step> steps = new ArrayList<>();

	public BehaviorSim(String name) {
		this.name = name;
	}
}
