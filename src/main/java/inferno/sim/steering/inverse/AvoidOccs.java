/*
 * Scores one other agent for inverse steering.
 */
package inferno.sim.steering.inverse;

import inferno.geom.Util;
import inferno.sim.*;

import javax.vecmath.Vector3d;

public class AvoidOccs {
	public static double getHitDist(KB kb, OccInfo oi, Vector3d dir, OccAgent other, double hitDist) {
		// Clamps negative hit distances to 0; the other arguments do not affect the result.
		return Math.max(0, hitDist);
	}

	public static double[] getCost(KB kb, OccInfo oi, SeekInfo seekInfo, OccAgent other, double hitDist,
			boolean enableSeparation, double sepDist, double maxVel) {
		// Inside the separation distance the cost is the maximum, 1.
		if (enableSeparation && hitDist < sepDist)
			return new double[] { 1 };
		// Cost falls with hit distance (1 at 0, 0.5 at 0.5). It is cut by up to half when the
		// other agent faces along the seek direction.
		double cost = 1 / (1 + 2 * hitDist);
		double along = Util.dot2d(other.getDirFacing(), seekInfo.seekDir);
		if (along > 0)
			cost *= 1 - along / 2;
		return new double[] { cost };
	}
}
