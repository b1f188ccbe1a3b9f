/*
 * Returns the absolute angle between two vectors, or zero when the first is near zero length.
 */
package inferno.geom;

import javax.vecmath.Vector3d;

public class Inter {
	public static double angleAbs(Vector3d a, Vector3d b) {
		if (a.lengthSquared() < 1e-12)
			return 0;
		return Math.abs(a.angle(b));
	}
}
