/*
 * Provides 2D geometry helpers over java.awt shapes. They flatten a shape into vertex loops, slice
 * an Area into triangles and draw an area-weighted random point. randomPoint chains triangulate,
 * area and pick, and triangulate relies on loops.
 */
package inferno.geom;

import java.awt.geom.*;
import java.util.*;

import javax.vecmath.Tuple3d;

public class Util {
	/**
	 * Ignores z and returns the planar dot product.
	 */
	public static double dot2d(Tuple3d a, Tuple3d b) {
		return a.x * b.x + a.y * b.y;
	}

	public static List<List<double[]>> loops(java.awt.Shape s) {
		List<List<double[]>> loops = new ArrayList<>();
		double[] c = new double[6];
		// Flatness 0.01 turns curves into line segments, so each segment leaves just its end point
		// in c[0..1].
		for (PathIterator it = s.getPathIterator(null, 0.01); !it.isDone(); it.next()) {
			int type = it.currentSegment(c);
			if (type == PathIterator.SEG_MOVETO)
				loops.add(new ArrayList<>());
			if (type != PathIterator.SEG_CLOSE)
				loops.get(loops.size() - 1).add(new double[] { c[0], c[1] });
		}
		for (List<double[]> l : loops) {
			// Drops a closing vertex that repeats the first, so A,B,C,D,A becomes A,B,C,D.
			if (l.size() > 1 && l.get(0)[0] == l.get(l.size() - 1)[0] && l.get(0)[1] == l.get(l.size() - 1)[1])
				l.remove(l.size() - 1);
		}
		return loops;
	}

	/**
	 * Cuts the area into horizontal strips between consecutive distinct vertex y values. Each
	 * strip piece then has no vertex strictly inside its y range. Each piece's loop is fanned from
	 * its first vertex into triangles, and strips thinner than 1e-9 are skipped.
	 */
	public static List<double[]> triangulate(Area a) {
		TreeSet<Double> ys = new TreeSet<>();
		loops(a).forEach(l -> l.forEach(p -> ys.add(p[1])));
		List<double[]> tris = new ArrayList<>();
		Rectangle2D b = a.getBounds2D();
		Double y0 = null;
		for (Double y : ys) {
			if (y0 != null && y - y0 > 1e-9) {
				// The strip is widened by 1 on each side so edges lying on the bounding box are
				// not clipped away.
				Area strip = new Area(new Rectangle2D.Double(b.getX() - 1, y0, b.getWidth() + 2, y - y0));
				strip.intersect(a);
				for (List<double[]> l : loops(strip)) {
					for (int i = 1; i + 1 < l.size(); i++) {
						double[] p = l.get(0), q = l.get(i), r = l.get(i + 1);
						// This is twice the triangle's signed area, and collinear triples below
						// 1e-12 are dropped.
						if (Math.abs((q[0] - p[0]) * (r[1] - p[1]) - (r[0] - p[0]) * (q[1] - p[1])) > 1e-12)
							tris.add(new double[] { p[0], p[1], q[0], q[1], r[0], r[1] });
					}
				}
			}
			y0 = y;
		}
		return tris;
	}

	public static double area(double[] t) {
		// Returns half the absolute cross product of two edge vectors, with t laid out as
		// x0,y0,x1,y1,x2,y2.
		return Math.abs((t[2] - t[0]) * (t[5] - t[1]) - (t[4] - t[0]) * (t[3] - t[1])) / 2;
	}

	/**
	 * Returns index i with probability weights[i]/sum by subtracting weights from a uniform draw
	 * until the draw falls to zero or below. For example, weights {1,3} with a draw of 2.0 leave
	 * 1.0 after the first weight, so index 1 is picked. The last index absorbs any rounding
	 * remainder.
	 */
	public static int pick(double[] weights, Random rnd) {
		double pick = rnd.nextDouble() * Arrays.stream(weights).sum();
		int i = 0;
		while (i < weights.length - 1 && (pick -= weights[i]) > 0)
			i++;
		return i;
	}

	/**
	 * An empty area gives no triangles, and tris.get(0) then throws.
	 */
	public static double[] randomPoint(Area a, Random rnd) {
		List<double[]> tris = triangulate(a);
		double[] t = tris.get(pick(tris.stream().mapToDouble(Util::area).toArray(), rnd));
		double u = rnd.nextDouble(), v = rnd.nextDouble();
		// Folds (u,v) back into the triangle, so (0.7,0.6) becomes (0.3,0.4).
		if (u + v > 1) {
			u = 1 - u;
			v = 1 - v;
		}
		return new double[] { t[0] + u * (t[2] - t[0]) + v * (t[4] - t[0]), t[1] + u * (t[3] - t[1]) + v * (t[5] - t[1]) };
	}
}
