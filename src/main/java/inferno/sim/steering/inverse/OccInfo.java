/*
 * Bundles an agent with a cache holding its maximum speed and a circular shape of its radius.
 */
package inferno.sim.steering.inverse;

import inferno.sim.OccAgent;

public class OccInfo {
	public final OccAgent oa;
	public final Cache cache = new Cache();
	public final Shape shapeAgents;

	public OccInfo(OccAgent oa, double maxVel) {
		this.oa = oa;
		cache.maxVel = maxVel;
		shapeAgents = new Shape(oa.radius);
	}

	public static class Cache {
		public double maxVel;
	}

	public static class Shape {
		private final double radius;

		public Shape(double radius) {
			this.radius = radius;
		}

		public double getEnclosingRadius() {
			return radius;
		}
	}
}
