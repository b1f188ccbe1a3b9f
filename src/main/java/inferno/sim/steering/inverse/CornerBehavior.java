/*
 * Scores candidate walking directions for an occupant rounding a corner, returning a pair of cost
 * and speed. The constructor first sums the facing directions of nearby occupants that are not
 * behind this one into a flow direction, and getCost needs that field. Each call to getCost senses
 * occupants along the candidate direction. With no usable hit, the cost comes from the angles to
 * the preferred and flow directions; otherwise it comes from AvoidOccs for the first hit.
 */
package inferno.sim.steering.inverse;

import inferno.geom.Inter;
import inferno.geom.Util;
import inferno.sim.KB;
import inferno.sim.OccAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.vecmath.Vector3d;

import thunderheadeng.util.Pair;
import thunderheadeng.util.theUtil;

public class CornerBehavior {
	public static final int FILTERID = -1348979970;

	private static final double PREDICT_DISTANCE = 1.5;
	private static final double SIZE_MULTIPLIER = 1.5;
	
	private static final double WIDE_ANGLE_LIMIT = Math.PI / 3;

	private static final double OVERSHOOT_ANGLE_LIMIT = Math.PI / 2;
	
	private Senses senses;
	private KB kb;
	
	private Vector3d flowDirection;
	
	public CornerBehavior(KB kb, OccInfo oi, SeekInfo seekInfo, Senses senses) {
		this.kb = kb;
		this.senses = senses;
		
		findFlowDirection(oi);
	}
	
	/**
	 * The sum is left unnormalized, so its length grows with the number of occupants counted.
	 */
	private void findFlowDirection(OccInfo oi) {			
		Collection<OccAgent> nearOccs = senses.getNearOccs(FILTERID, oi);
		
		Vector3d flowDirection = new Vector3d();
		
		nearOccs.forEach(o -> {
			Vector3d occDir = new Vector3d();
			occDir.sub(o.getPos(), oi.oa.getPos());
			
			// A non-negative dot product, within 1e-06, keeps occupants ahead or to the side and
			// skips those behind.
			if (theUtil.ge0(Util.dot2d(oi.oa.getDirFacing(), occDir), 1e-06)) {
				flowDirection.add(o.getDirFacing());
			}
		});
		
		this.flowDirection = flowDirection;
	}
	
	public double[] getCost(Vector3d dir, OccInfo oi, SeekInfo seekInfo, boolean enableSeparation, double sepDist, Vector3d prefferedDir) {
		if (seekInfo.isNoProgressDir(dir)) {
			return new double[]{1, dir == null ? 0 : oi.cache.maxVel};
		}
		
		List<Pair<OccAgent,Double>> occHits = new ArrayList<>(2);
				
		senses.senseNearestOccHits(kb, FILTERID, oi, dir, occHits, null, 
				oi.shapeAgents.getEnclosingRadius() * SIZE_MULTIPLIER, PREDICT_DISTANCE);
		
		double angle = Inter.angleAbs(prefferedDir, dir);
		double overshootAngle = Inter.angleAbs(flowDirection, dir);
		
		// Hits with NaN distance are dropped before the emptiness check, so a list of only NaN
		// hits takes the no-hit branch.
		filterNaN(occHits);
		
		if (occHits.isEmpty()) {
			// For example, a direction 70° from preferred and 100° from flow costs 1, while 70°
			// and 80° costs 0.
			if (theUtil.gt(angle, WIDE_ANGLE_LIMIT, 1e-06) && theUtil.gt(overshootAngle, OVERSHOOT_ANGLE_LIMIT, 1e-06)) {
				return new double[]{1, oi.cache.maxVel};
			} else {
				return new double[]{0, oi.cache.maxVel};
			}
		}
		
		Pair<OccAgent,Double> firstHit = occHits.get(0);
		double firstHitDist = AvoidOccs.getHitDist(kb, oi, dir, firstHit.v1, firstHit.v2);
		
		double maxVel = OccAgent.getMaxVel(kb, oi.oa.getOcc(), 0, dir);
		
		double[] firstCost = AvoidOccs.getCost(kb, oi, seekInfo, firstHit.v1, firstHitDist, enableSeparation, sepDist, maxVel);
		double[] ret = new double[]{firstCost[0], oi.cache.maxVel};
		
		// A NaN cost from AvoidOccs is reported as zero cost.
		if (Double.isNaN(ret[0])) {
			ret[0] = 0;
		}
		
		return ret;
	}
	
	private void filterNaN(List<Pair<OccAgent,Double>> occHits) {
		Iterator<Pair<OccAgent,Double>> iterator = occHits.iterator();
		
		while(iterator.hasNext()) {
			Pair<OccAgent,Double> occHit = iterator.next();
			if (Double.isNaN(occHit.v2)) {
				iterator.remove();
			}
		}
	}
}
