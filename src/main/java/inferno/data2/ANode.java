/*
 * Models one graph node (a room, door, elevator, region or blockage) as a 2D outline built from
 * its corner points plus a z range. Neighbours are kept in links. cut subtracts a hole from the
 * outline and clears the cached loop list, which loops then rebuilds on demand. enter and exit
 * record the first-entry time, the last-exit time and name, and a running usage count. rowUsage
 * and rowTime are read and reset by Output.write to work out flow per row.
 */
package inferno.data2;

import inferno.geom.Util;
import inferno.sim.OccAgent;

import java.awt.geom.*;
import java.io.Serializable;
import java.util.*;

import javax.vecmath.Point3d;

public class ANode implements Serializable {
	public enum Kind {
		ROOM, DOOR, ELEVATOR, REGION, BLOCKAGE
	}

	public final Kind kind;
	public final String name;
	public String annotatedName;
	public final List<Point3d> pts;
	public final List<ANode> links = new ArrayList<>();
	public Path2D.Double shape;
	public double zMin, zMax;
	public double nextFree, delay, rowTime;
	public int rowUsage;
	public boolean oneway, flowLimited;
	private double tFirst, tLast;
	private String lastName;
	private int usage;
	private List<List<double[]>> loops;

	public ANode(Kind kind, String name, List<Point3d> pts) {
		this.kind = kind;
		this.name = annotatedName = name;
		this.pts = pts;
		// zMin and zMax both fall back to 0 when pts is empty.
		zMin = pts.stream().mapToDouble(p -> p.z).min().orElse(0);
		zMax = pts.stream().mapToDouble(p -> p.z).max().orElse(0);
		// With two or fewer points shape stays null, so contains and cut need a node with at least
		// three points.
		if (pts.size() > 2) {
			shape = new Path2D.Double();
			Point3d start = null;
			for (Point3d p : pts) {
				// start holds the first corner of the loop being drawn, and null makes the next
				// point open a new subpath. For example, A,B,C,A,D,E,F gives the loops A-B-C-A and
				// D-E-F.
				if (start == null)
					shape.moveTo(p.x, p.y);
				else
					shape.lineTo(p.x, p.y);
				// repeating the loop's first corner ends the loop
				start = start == null ? p : p.equals(start) ? null : start;
			}
			// closePath only closes the last subpath; earlier loops close through their repeated
			// first corner.
			shape.closePath();
		}
	}

	/**
	 * The cached loops no longer match the new outline, so they are dropped.
	 */
	public void cut(Area hole) {
		Area a = new Area(shape);
		a.subtract(hole);
		shape = new Path2D.Double(a);
		loops = null;
	}

	/**
	 * Caches Util.loops of the current shape until cut clears it.
	 */
	public List<List<double[]>> loops() {
		return loops != null ? loops : (loops = Util.loops(shape));
	}

	/**
	 * Accepts points within 1 unit of the z range. A point on the edge, or within 1e-3 of it, also
	 * counts as inside, which Path2D.contains alone does not promise.
	 */
	public boolean contains(Point3d p) {
		return p.z > zMin - 1 && p.z < zMax + 1
				&& (shape.contains(p.x, p.y) || shape.intersects(p.x - 1e-3, p.y - 1e-3, 2e-3, 2e-3));
	}

	/**
	 * Takes the plane through pts[0] and the first later pair whose plan cross product has a
	 * nonzero z, then solves it for z at (x, y). For example, corners (0,0,0), (1,0,0) and (0,1,1)
	 * give normal (0,-1,1), so z = y. If every triple is vertical or degenerate, it returns
	 * pts[0].z.
	 */
	public double z(double x, double y) {
		Point3d a = pts.get(0);
		for (int i = 1; i + 1 < pts.size(); i++) {
			Point3d b = pts.get(i), c = pts.get(i + 1);
			double nx = (b.y - a.y) * (c.z - a.z) - (b.z - a.z) * (c.y - a.y);
			double ny = (b.z - a.z) * (c.x - a.x) - (b.x - a.x) * (c.z - a.z);
			double nz = (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x);
			if (Math.abs(nz) > 1e-9)
				return a.z - (nx * (x - a.x) + ny * (y - a.y)) / nz;
		}
		return a.z;
	}

	public boolean isDoor() {
		return kind == Kind.DOOR;
	}

	/**
	 * Only the first call sets tFirst, while every call increments usage.
	 */
	public void enter(double t) {
		if (usage++ == 0)
			tFirst = t;
	}

	/**
	 * Each call overwrites the time and name, so they always hold the latest exit.
	 */
	public void exit(OccAgent a, double t) {
		tLast = t;
		lastName = a.getName();
	}

	public double getTimeFirstPersonEntered() {
		return tFirst;
	}

	public double getTimeLastPersonExited() {
		return tLast;
	}

	public String getNameLastPersonExited() {
		return lastName;
	}

	public int getTotalUsage() {
		return usage;
	}
}
