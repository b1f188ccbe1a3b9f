/*
 * Holds a named profile's speed range and radius, which OccAgent reads once at construction.
 */
package inferno.sim;

import java.io.Serializable;

public class OccProfileSim implements Serializable {
	private final String name;
	public final double speedMin, speedMax, radius;

	public OccProfileSim(String name, double speedMin, double speedMax, double radius) {
		this.name = name;
		this.speedMin = speedMin;
		this.speedMax = speedMax;
		this.radius = radius;
	}

	public String getName() {
		return name;
	}
}
