/*
 * Holds the desired direction. isNoProgressDir flags headings whose planar dot product with it is
 * at most 1e-6.
 */
package inferno.sim.steering.inverse;

import inferno.geom.Util;

import javax.vecmath.Vector3d;

public class SeekInfo {
	public final Vector3d seekDir;

	public SeekInfo(Vector3d seekDir) {
		this.seekDir = seekDir;
	}

	public boolean isNoProgressDir(Vector3d dir) {
		return Util.dot2d(dir, seekDir) <= 1e-6;
	}
}
