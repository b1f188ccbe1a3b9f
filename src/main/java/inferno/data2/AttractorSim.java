/*
 * Holds a fixed named point with a capture radius and a wait time; room is set later and compared
 * with an agent's room in OccAgent.step.
 */
package inferno.data2;

import java.io.Serializable;

import javax.vecmath.Point3d;

public class AttractorSim implements Serializable {
	public final String name;
	public final Point3d pos;
	public final double radius;
	public final double wait;
	public ANode room;

	public AttractorSim(String name, Point3d pos, double radius, double wait) {
		this.name = name;
		this.pos = pos;
		this.radius = radius;
		this.wait = wait;
	}
}
