/*
 * Finds other active agents near the one in OccInfo and predicts where a heading would hit them.
 */
package inferno.sim.steering.inverse;

import inferno.geom.Util;
import inferno.sim.*;

import java.util.*;

import javax.vecmath.Vector3d;

import thunderheadeng.util.Pair;

public class Senses {
	private static final double NEAR = 2;
	private final KB kb;

	public Senses(KB kb) {
		this.kb = kb;
	}

	/**
	 * Returns other active agents closer than NEAR (2) in 3D distance; filterId does not affect
	 * the result.
	 */
	public Collection<OccAgent> getNearOccs(int filterId, OccInfo oi) {
		List<OccAgent> near = new ArrayList<>();
		for (OccAgent o : kb.getActiveOccs()) {
			if (o != oi.oa && o.getPos().distance(oi.oa.getPos()) < NEAR)
				near.add(o);
		}
		return near;
	}

	/**
	 * Treats each near agent as a disc of the summed radii and measures along dir to the point of
	 * first contact. For example, along 3 with no side offset and r 1 gives 2. Only agents ahead
	 * and within predictDist plus r are added, then hits are sorted nearest first.
	 */
	public void senseNearestOccHits(KB kb, int filterId, OccInfo oi, Vector3d dir, List<Pair<OccAgent, Double>> hits,
			Collection<OccAgent> ignore, double radius, double predictDist) {
		for (OccAgent o : getNearOccs(filterId, oi)) {
			Vector3d d = new Vector3d();
			d.sub(o.getPos(), oi.oa.getPos());
			double along = Util.dot2d(d, dir);
			double side2 = d.x * d.x + d.y * d.y - along * along;
			double r = radius + o.radius;
			if (along > 0 && along - r < predictDist)
				hits.add(new Pair<>(o, along - Math.sqrt(r * r - side2)));
		}
		hits.sort((a, b) -> Double.compare(a.v2, b.v2));
	}
}
