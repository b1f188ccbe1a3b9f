/*
 * Simulates one occupant. Each step call either keeps waiting, or picks a goal from an attractor
 * or the current behaviour step, starts a wait once there, or moves toward the point kb.route
 * returns. waitUntil, arrived, attr, target and stepN carry that progress between ticks, and stats
 * collects time totals. move scores turned headings with CornerBehavior when reactive steering is
 * on, and blocked checks other active agents for overlap.
 */
package inferno.sim;

import inferno.data2.*;
import inferno.sim.BehaviorSim.Type;
import inferno.sim.steering.inverse.*;

import java.io.Serializable;
import java.util.*;

import javax.vecmath.*;

public class OccAgent implements Serializable {
	public static final double REACH = 0.1;
	/**
	 * Heading offsets are in radians: straight first, then alternating left and right in steps of
	 * 0.4. A later candidate with equal cost never replaces an earlier one.
	 */
	private static final double[] TURNS = { 0, 0.4, -0.4, 0.8, -0.8, 1.2, -1.2, 1.6, -1.6 };

	private final String name;
	public final OccProfileSim parentProfile;
	public final BehaviorSim behavior;
	public double speed, radius;
	public double totalDistanceMeters;
	private final Point3d pos;
	private final Vector3d dirFacing;
	public ANode room;
	double born;
	boolean done;
	final Map<Tag, Double> tags = new EnumMap<>(Tag.class);
	private final OccStats.PerAgentData stats = new OccStats.PerAgentData();
	final Set<ANode> regions = new HashSet<>();
	private final Set<AttractorSim> used = new HashSet<>();
	KB.Way pass, passTo;
	OccTarget target;
	private AttractorSim attr;
	private int stepN;
	double waitUntil;
	private boolean arrived;
	double toGo;

	OccAgent(String name, Point3d pos, OccProfileSim profile, BehaviorSim behavior, long seed, double facingDeg) {
		this.name = name;
		this.pos = new Point3d(pos);
		parentProfile = profile;
		this.behavior = behavior;
		// Speed is drawn uniformly from the profile's range, and the same seed always gives the
		// same speed.
		speed = profile.speedMin + new Random(seed).nextDouble() * (profile.speedMax - profile.speedMin);
		radius = profile.radius;
		// Facing starts as a horizontal unit vector at facingDeg degrees from the x axis.
		dirFacing = new Vector3d(Math.cos(Math.toRadians(facingDeg)), Math.sin(Math.toRadians(facingDeg)), 0);
	}

	public String getName() { return name; }

	public OccAgent getOcc() { return this; }

	public Point3d getPos() { return pos; }

	public Vector3d getDirFacing() { return dirFacing; }

	public OccStats.PerAgentData getStats() { return stats; }

	/**
	 * Ignores kb, flags and dir and returns the agent's own speed.
	 */
	public static double getMaxVel(KB kb, OccAgent occ, int flags, Vector3d dir) { return occ.speed; }

	void step(KB kb, double dt) {
		double t = kb.getCurrentSimTime();
		// Reservation and attractor time accrue every tick, whether the agent is waiting or not.
		if (target != null)
			stats.occTargetTimeReserved.merge(target, dt, Double::sum);
		if (attr != null)
			stats.attractorTime.merge(attr, dt, Double::sum);
		// While waiting, target time counts as active only after arrival and when no attractor
		// holds the agent.
		if (t < waitUntil) {
			if (target != null && arrived && attr == null)
				stats.occTargetTimeActive.merge(target, dt, Double::sum);
			return;
		}
		// This is the first tick after a wait. Ending an attractor stop keeps stepN, so the
		// interrupted step resumes. Ending a step releases its target and advances stepN.
		if (arrived) {
			arrived = false;
			if (attr != null) {
				attr = null;
			} else {
				if (target != null)
					target.reservedBy = null;
				target = null;
				stepN++;
			}
		}
		// Captures at most one attractor: the first in the same room within its radius. used.add
		// runs only when the other tests pass, so each attractor captures the agent once.
		for (AttractorSim s : kb.getRootAttractors()) {
			if (attr == null && s.room == room && s.pos.distance(pos) < s.radius && used.add(s))
				attr = s;
		}
		BehaviorSim.Step st = stepN < behavior.steps.size() ? behavior.steps.get(stepN) : null;
		if (attr == null && st == null) {
			kb.complete(this, Tag.BEHAVIOR_DONE);
			return;
		}
		// Goals are chosen in this order: the attractor first, then the current room for WAIT,
		// kb.getNode(arg) for ROOM, KB.EXIT for EXIT. Otherwise the goal is the target, reserved
		// once via kb.reserve and kept across ticks.
		Object goal = attr != null ? attr : st.type == Type.WAIT ? room : st.type == Type.ROOM ? kb.getNode(st.arg)
				: st.type == Type.EXIT ? KB.EXIT : target != null ? target : (target = kb.reserve(this, st.arg));
		// A null goal, such as a null from kb.reserve, idles this tick, and the lookup is tried
		// again next tick.
		if (goal == null)
			return;
		Point3d gp = KB.goalPos(goal);
		// Being in the goal room, or within REACH (0.1) of the goal point, starts a wait of the
		// attractor's or step's wait time.
		if (goal == room || gp != null && gp.distance(pos) < REACH) {
			waitUntil = t + (attr != null ? attr.wait : st.wait);
			arrived = true;
			return;
		}
		Point3d to = kb.route(this, goal);
		// Snaps onto the routed point and calls kb.pass only after a successful move that ends
		// within REACH while pass is set.
		if (to != null && move(kb, to, dt) && pass != null && to.distance(pos) < REACH) {
			pos.set(to);
			kb.pass(this);
		}
	}

	/**
	 * Returns false only when every heading is rejected; the step is capped at dist, so it never
	 * overshoots to.
	 */
	private boolean move(KB kb, Point3d to, double dt) {
		Vector3d pref = new Vector3d(), best = null;
		pref.sub(to, pos);
		double dist = pref.length(), bestCost = Double.POSITIVE_INFINITY;
		// When the agent is already at to, this counts as success, so step can snap and pass.
		if (dist < 1e-9)
			return true;
		pref.scale(1 / dist);
		double step = Math.min(speed * dt, dist);
		OccInfo oi = new OccInfo(this, speed);
		SeekInfo seek = new SeekInfo(pref);
		// Without reactive steering only the straight heading is tried, at cost 0, and room
		// containment is not checked.
		CornerBehavior corner = kb.getParams().reactive_steering ? new CornerBehavior(kb, oi, seek, new Senses(kb)) : null;
		for (double turn : corner == null ? new double[1] : TURNS) {
			// Rotates the unit preferred direction by turn in the xy plane and keeps its z.
			Vector3d dir = new Vector3d(pref.x * Math.cos(turn) - pref.y * Math.sin(turn), pref.x * Math.sin(turn) + pref.y * Math.cos(turn), pref.z);
			Point3d np = new Point3d(pos);
			np.scaleAdd(step, dir, np);
			int blocked = corner != null || kb.getParams().handle_collisions ? blocked(kb, np) : 0;
			// Cost is the steering cost plus half the turn angle plus 10 per blocking level. For
			// example, a 0.8 rad turn blocked at level 1 adds 0.4 + 10.
			double cost = corner == null ? 0 : corner.getCost(dir, oi, seek, true, 0.02, pref)[0] + Math.abs(turn) / 2 + blocked * 10;
			// Level 2 rejects a heading outright, and with steering on the new point must also lie
			// in the current room.
			if (cost < bestCost && (corner == null || room.contains(np)) && blocked < 2) {
				best = dir;
				bestCost = cost;
			}
		}
		if (best == null)
			return false;
		pos.scaleAdd(step, best, pos);
		totalDistanceMeters += step;
		// Facing takes only the chosen heading's xy.
		dirFacing.set(best.x, best.y, 0);
		return true;
	}

	/**
	 * Checks only other agents that are not done and that np would approach, because np lies
	 * closer to them than pos. It returns 0 for no overlap, 1 for an overlap, and 2 if that agent
	 * has less toGo or the overlap is deeper than half the summed radii. The highest level over
	 * all agents wins.
	 */
	private int blocked(KB kb, Point3d np) {
		int blocked = 0;
		for (OccAgent o : kb.getActiveOccs()) {
			double d = o.pos.distance(np);
			if (o != this && !o.done && d < radius + o.radius && d < o.pos.distance(pos))
				blocked = Math.max(blocked, o.toGo < toGo || d < (radius + o.radius) / 2 ? 2 : 1);
		}
		return blocked;
	}
}
