/*
 * Describes a named target point in a group, with a priority. room and reservedBy are mutable, and
 * OccAgent.step clears reservedBy when its agent finishes waiting there.
 */
package inferno.data2;

import inferno.sim.OccAgent;

import java.io.Serializable;
import java.util.*;

import javax.vecmath.Point3d;

public class OccTarget implements Serializable {
	public final String name;
	public final String group;
	public final Point3d pos;
	public final double priority;
	public ANode room;
	public OccAgent reservedBy;

	public OccTarget(String name, String group, Point3d pos, double priority) {
		this.name = name;
		this.group = group;
		this.pos = pos;
		this.priority = priority;
	}

	/**
	 * getAll returns this list itself, not a copy.
	 */
	public static class All extends ArrayList<OccTarget> {
		public List<OccTarget> getAll() {
			return this;
		}
	}
}
