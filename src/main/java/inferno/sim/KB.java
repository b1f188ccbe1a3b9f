/*
 * Holds a walking simulation's model and runs it. Nodes, occupants, targets, attractors and
 * sources are added first. init then cuts blockages out of rooms, links doors and elevators to
 * rooms, and builds a graph of Way points and a floor mesh. route reads per-goal cost fields that
 * field builds lazily over that graph, and pass carries an agent across the door or elevator that
 * route picked. step advances time, spawns agents and steps the active ones, so init must run
 * before the first step.
 */
package inferno.sim;

import inferno.data2.*;
import inferno.geom.Util;

import java.awt.geom.*;
import java.io.Serializable;
import java.util.*;
import java.util.logging.Logger;

import javax.vecmath.Point3d;

import thunderheadeng.util.*;

public class KB implements Serializable {
	public static final String EXIT = "EXIT";
	private static final Logger LOGGER = Logger.getLogger(KB.class.getName());
	private static final double INF = Double.POSITIVE_INFINITY;

	private final Param param = new Param();
	/**
	 * addNode files regions and blockages apart; every other kind, rooms included, goes to nodes,
	 * the list that getNode and init search.
	 */
	private final List<ANode> nodes = new ArrayList<>(), regions = new ArrayList<>(), blockages = new ArrayList<>();
	private final List<OccAgent> occs = new ArrayList<>();
	private final List<Pair<OccAgent, Double>> completed = new ArrayList<>();
	/**
	 * Keyed by name; the constructor adds null-keyed defaults, which is why get tests containsKey
	 * rather than testing for a null value.
	 */
	public final Map<String, OccProfileSim> profiles = new HashMap<>();
	public final Map<String, BehaviorSim> behaviors = new HashMap<>();
	private final OccTarget.All targets = new OccTarget.All();
	private final List<AttractorSim> attractors = new ArrayList<>();
	private final List<Source> sources = new ArrayList<>();
	private final OccStats stats = new OccStats();
	private final Mesh mesh = new Mesh();
	/**
	 * Ways per room; ways holds them all, and each Way's idx is both its position there and its
	 * slot in every field array.
	 */
	private final Map<ANode, List<Way>> roomWays = new HashMap<>();
	private final List<Way> ways = new ArrayList<>();
	/**
	 * Cost arrays cached per goal; they are indexed by idx, so they rely on ways not changing
	 * after init.
	 */
	private final Map<Object, double[]> fields = new HashMap<>();
	/**
	 * Fixed seed, so source spawns repeat from run to run.
	 */
	private final Random rnd = new Random(0);
	private double time;
	public double nextOut;
	private List<OccAgent> active = new ArrayList<>();

	public KB() {
		profiles.put(null, new OccProfileSim("Default", 1.19, 1.19, 0.2286));
		behaviors.put(null, new BehaviorSim("Goto Any Exit"));
		behaviors.get(null).steps.add(new BehaviorSim.Step(BehaviorSim.Type.EXIT, null, 0));
	}

	public ANode addNode(ANode.Kind kind, String name, List<Point3d> pts) {
		ANode n = new ANode(kind, name, pts);
		(kind == ANode.Kind.REGION ? regions : kind == ANode.Kind.BLOCKAGE ? blockages : nodes).add(n);
		return n;
	}

	public OccAgent addOcc(String name, Point3d pos, String profile, String behavior, long seed, double facingDeg) {
		// A null profile means the one named Default if it was defined, else the null-keyed
		// default. The agent gets no room here: init places agents added before it, and step
		// places those it spawns.
		OccAgent a = new OccAgent(name, pos, get(profiles, profile == null && profiles.containsKey("Default") ? "Default" : profile), get(behaviors, behavior), seed, facingDeg);
		a.born = time;
		occs.add(a);
		return a;
	}

	public void addSource(String name, String room, double rate, int count, String profile, String behavior) {
		get(profiles, profile);
		get(behaviors, behavior);
		sources.add(new Source(name, room, rate, count, profile, behavior));
	}

	private static <T> T get(Map<String, T> m, String name) {
		if (!m.containsKey(name))
			throw new IllegalArgumentException("nothing named " + name);
		return m.get(name);
	}

	public ANode getNode(String name) {
		return nodes.stream().filter(n -> n.name.equals(name)).findFirst().orElseThrow(() -> new IllegalArgumentException("no component " + name));
	}

	public void init(EmptyTaskProgress progress) {
		List<ANode> rooms = getRooms();
		for (ANode b : blockages) {
			// A blockage cuts each room whose height range it overlaps, with 0.5 of slack: one
			// from 3.2 to 4 still cuts a room from 0 to 3, as 3.2 < 3.5.
			rooms.stream().filter(r -> b.zMin < r.zMax + 0.5 && b.zMax > r.zMin - 0.5).forEach(r -> r.cut(new Area(b.shape)));
		}
		for (ANode n : nodes) {
			// A door links to each room whose boundary holds both of its ends; a door with only
			// one room is an exit for the EXIT field.
			if (n.isDoor())
				rooms.stream().filter(r -> onEdge(r, n.pts.get(0)) && onEdge(r, n.pts.get(1))).forEach(r -> link(n, r));
			else if (n.kind == ANode.Kind.ELEVATOR)
				n.pts.forEach(p -> link(n, roomAt(p, n.name)));
			if (n.kind != ANode.Kind.ROOM && n.links.isEmpty())
				throw new IllegalStateException(n.name + " is on no room's edge");
		}
		for (ANode r : rooms) {
			List<Way> rw = new ArrayList<>();
			roomWays.put(r, rw);
			// One portal Way per link: a door's midpoint, or the elevator's point in this room.
			for (ANode l : r.links)
				rw.add(new Way(r, l, l.isDoor() ? mid(l.pts.get(0), l.pts.get(1)) : l.pts.get(l.links.indexOf(r))));
			for (List<double[]> loop : r.loops()) {
				for (int i = 0, n = loop.size(); i < n; i++) {
					double[] a = loop.get((i + n - 1) % n), c = loop.get(i), b = loop.get((i + 1) % n);
					double la = Math.hypot(a[0] - c[0], a[1] - c[1]), lb = Math.hypot(b[0] - c[0], b[1] - c[1]);
					// u bisects the corner at c, and k*u is exactly 0.35 long. A Way is added only
					// where the point 0.35 back from c is inside the room and the point 0.35
					// forward is outside. That is where the room wraps round an obstacle: an
					// L-shaped room's inner corner or a blockage's corner, never a square room's
					// corner. k < 350 skips near-straight vertices, where u nearly vanishes.
					double ux = (a[0] - c[0]) / la + (b[0] - c[0]) / lb, uy = (a[1] - c[1]) / la + (b[1] - c[1]) / lb, k = 0.35 / Math.hypot(ux, uy);
					if (k < 350 && r.shape.contains(c[0] - k * ux, c[1] - k * uy) && !r.shape.contains(c[0] + k * ux, c[1] + k * uy))
						rw.add(new Way(r, null, pt(r, c[0] - k * ux, c[1] - k * uy)));
				}
			}
			// Ways get global indices in room order and link to each same-room Way they can see,
			// so in-room edges run both ways.
			rw.forEach(w -> {
				w.idx = ways.size();
				ways.add(w);
				rw.stream().filter(v -> v != w && visible(r, w.p, v.p)).forEach(w.out::add);
			});
			for (double[] t : Util.triangulate(new Area(r.shape)))
				mesh.tris.add(new Point3d[] { pt(r, t[0], t[1]), pt(r, t[2], t[3]), pt(r, t[4], t[5]) });
		}
		// Ways of different rooms that share a via are joined. A one-way door gets only the edge
		// into the room it opens onto, and corner Ways get none.
		for (Way w : ways) {
			ways.stream().filter(v -> w.via != null && v.via == w.via && v.room != w.room && passable(w.via, v.room)).forEach(w.out::add);
		}
		occs.forEach(this::place);
		targets.forEach(t -> t.room = roomAt(t.pos, t.name));
		attractors.forEach(a -> a.room = roomAt(a.pos, a.name));
		active = new ArrayList<>(occs);
	}

	private static Point3d pt(ANode r, double x, double y) {
		return new Point3d(x, y, r.z(x, y));
	}

	private static Point3d mid(Point3d a, Point3d b) {
		Point3d m = new Point3d();
		m.interpolate(a, b, 0.5);
		return m;
	}

	private static void link(ANode n, ANode r) {
		n.links.add(r);
		r.links.add(n);
	}

	/**
	 * True when p is within 0.5 of the room's height there and within 0.05, in plan, of an edge of
	 * one of its loops.
	 */
	private static boolean onEdge(ANode r, Point3d p) {
		return Math.abs(r.z(p.x, p.y) - p.z) < 0.5 && r.loops().stream().anyMatch(l -> {
			for (int i = 0; i < l.size(); i++) {
				if (Line2D.ptSegDist(l.get(i)[0], l.get(i)[1], l.get((i + 1) % l.size())[0], l.get((i + 1) % l.size())[1], p.x, p.y) < 0.05)
					return true;
			}
			return false;
		});
	}

	public ANode roomAt(Point3d p, String who) {
		return getRooms().stream().filter(r -> r.contains(p)).findFirst().orElseThrow(() -> new IllegalStateException(who + " is in no room"));
	}

	private void place(OccAgent a) {
		a.room = roomAt(a.getPos(), a.getName());
		a.room.enter(time);
	}

	/**
	 * Probes a point 0.05 left of the line from pts[0] to pts[1], at its middle: (0.5, 0.05) for a
	 * door from (0,0) to (1,0). A two-way door always passes. A one-way door passes into a room
	 * that holds the probe, or outward (into null) only if its first linked room does not hold it.
	 */
	private static boolean passable(ANode door, ANode into) {
		Point3d a = door.pts.get(0), b = door.pts.get(1);
		double len = a.distance(b), x = (a.x + b.x) / 2 - 0.05 * (b.y - a.y) / len, y = (a.y + b.y) / 2 + 0.05 * (b.x - a.x) / len;
		return !door.oneway || (into != null ? into.shape.contains(x, y) : !door.links.get(0).shape.contains(x, y));
	}

	/**
	 * Only proper crossings of a boundary edge block. A segment grazing a vertex or lying on an
	 * edge scores 0 in side, so the midpoint test catches segments that leave the room that way.
	 */
	private static boolean visible(ANode r, Point3d a, Point3d b) {
		for (List<double[]> l : r.loops()) {
			for (int i = 0; i < l.size(); i++) {
				double[] c = l.get(i), d = l.get((i + 1) % l.size());
				if (side(a.x, a.y, b.x, b.y, c[0], c[1]) * side(a.x, a.y, b.x, b.y, d[0], d[1]) < 0
						&& side(c[0], c[1], d[0], d[1], a.x, a.y) * side(c[0], c[1], d[0], d[1], b.x, b.y) < 0)
					return false;
			}
		}
		return r.contains(mid(a, b));
	}

	private static double side(double ax, double ay, double bx, double by, double px, double py) {
		double c = (bx - ax) * (py - ay) - (by - ay) * (px - ax);
		return Math.abs(c) < 1e-9 ? 0 : c;
	}

	static class Way implements Serializable {
		final ANode room, via;
		final Point3d p;
		int idx;
		final List<Way> out = new ArrayList<>();

		Way(ANode room, ANode via, Point3d p) {
			this.room = room;
			this.via = via;
			this.p = p;
		}

		/**
		 * Within a room the cost is distance. A door crossing costs 0.01, and an elevator adds 1.3
		 * times its delay plus the height change: 0.01 + 1.3 * (5 + 3) = 10.41 for delay 5 and a
		 * rise of 3.
		 */
		double cost(Way v) {
			return v.room == room ? p.distance(v.p) : 0.01 + (via.isDoor() ? 0 : 1.3 * (via.delay + Math.abs(v.p.z - p.z)));
		}
	}

	/**
	 * Seeds: EXIT gives 0 at Ways through an outward-passable door with one room. A room node has
	 * no position and gives 0 at its own Ways. A target or attractor gives the straight distance
	 * at Ways in its room that can see it. All other Ways start at INF. Edges are then relaxed
	 * until a full pass lowers nothing, with the 1e-9 margin ignoring rounding, and unreachable
	 * Ways stay INF.
	 */
	private double[] field(Object goal) {
		return fields.computeIfAbsent(goal, g -> {
			double[] f = new double[ways.size()];
			Point3d gp = goalPos(g);
			for (Way w : ways) {
				f[w.idx] = (g == EXIT ? w.via != null && w.via.isDoor() && w.via.links.size() == 1 && passable(w.via, null)
						: gp == null ? w.room == g : w.room == goalRoom(g) && visible(w.room, w.p, gp)) ? gp == null ? 0 : w.p.distance(gp) : INF;
			}
			for (boolean changed = true; changed;) {
				changed = false;
				for (Way w : ways) {
					for (Way v : w.out) {
						if (f[v.idx] + w.cost(v) < f[w.idx] - 1e-9) {
							f[w.idx] = f[v.idx] + w.cost(v);
							changed = true;
						}
					}
				}
			}
			return f;
		});
	}

	static Point3d goalPos(Object g) {
		return g instanceof OccTarget ? ((OccTarget) g).pos : g instanceof AttractorSim ? ((AttractorSim) g).pos : null;
	}

	private static ANode goalRoom(Object g) {
		return g instanceof OccTarget ? ((OccTarget) g).room : g instanceof AttractorSim ? ((AttractorSim) g).room : null;
	}

	/**
	 * Returns the point the agent should head for and sets pass, passTo and toGo. A visible goal
	 * point in the agent's room is returned directly. Otherwise the visible Way with the least
	 * distance plus field wins, and null means no visible Way has a finite cost.
	 */
	Point3d route(OccAgent a, Object goal) {
		Point3d p = a.getPos(), gp = goalPos(goal);
		a.pass = null;
		a.toGo = gp == null ? INF : p.distance(gp);
		if (gp != null && goalRoom(goal) == a.room && visible(a.room, p, gp))
			return gp;
		a.toGo = INF;
		double[] f = field(goal);
		Way best = null, next = null;
		for (Way w : roomWays.get(a.room)) {
			double c = p.distance(w.p) + f[w.idx];
			if (c < a.toGo && visible(a.room, p, w.p)) {
				best = w;
				a.toGo = c;
			}
		}
		if (best == null)
			return null;
		// next is best's cheapest onward Way by edge cost plus field.
		for (Way v : best.out) {
			if (next == null || best.cost(v) + f[v.idx] < best.cost(next) + f[next.idx])
				next = v;
		}
		boolean exits = goal == EXIT && f[best.idx] == 0;
		// The agent does not cross yet when next stays in this room or fails to realise best's
		// field value, as when best was seeded directly. It aims at best, or, once within REACH of
		// best, on at next.
		if (!exits && (next == null || next.room == a.room || best.cost(next) + f[next.idx] > f[best.idx] + 1e-9))
			return p.distance(best.p) < OccAgent.REACH && next != null ? next.p : best.p;
		// Now committed to crossing best.via; passTo is null when that crossing leaves by an exit.
		a.pass = best;
		a.passTo = exits ? null : next;
		if (!best.via.isDoor())
			return best.p;
		// Aims at the agent's projection onto the door, kept one radius from each end. A door 1
		// long with radius 0.25 keeps the fraction within 0.25 to 0.75, and a door narrower than
		// the agent clamps to its middle.
		Point3d d0 = best.via.pts.get(0), d1 = best.via.pts.get(1), q = new Point3d();
		double len = d0.distance(d1), m = Math.min(a.radius, len / 2) / len;
		q.interpolate(d0, d1, Math.max(m, Math.min(1 - m, ((p.x - d0.x) * (d1.x - d0.x) + (p.y - d0.y) * (d1.y - d0.y)) / len / len)));
		return q;
	}

	/**
	 * Under a flow limit (always without reactive steering, otherwise only on flow doors), one
	 * agent passes per 1/(1.32 * width) seconds, about 0.83 for a width of 0.91. A call that comes
	 * too early returns with pass still set.
	 */
	void pass(OccAgent a) {
		ANode d = a.pass.via;
		if (d.isDoor() && (!param.reactive_steering || d.flowLimited)) {
			if (time < d.nextFree)
				return;
			d.nextFree = time + 1 / (1.32 * d.pts.get(0).distance(d.pts.get(1)));
		}
		LOGGER.fine(() -> String.format("%.2f %s passes %s", time, a.getName(), d.name));
		// Entering and leaving at the same instant records one passage through the door.
		d.enter(time);
		d.exit(a, time);
		a.room.exit(a, time);
		if (a.passTo == null) {
			complete(a, Tag.EXITED);
		} else {
			a.room = a.passTo.room;
			a.room.enter(time);
			// The agent jumps to the elevator's far point and waits the delay plus the height
			// change: 8 seconds for delay 5 and a rise of 3.
			if (!d.isDoor()) {
				a.waitUntil = time + d.delay + Math.abs(a.passTo.p.z - a.getPos().z);
				a.getPos().set(a.passTo.p);
			}
		}
	}

	void complete(OccAgent a, Tag tag) {
		// EXITED agents already left their room in pass, so only other tags leave it here.
		if (tag != Tag.EXITED)
			a.room.exit(a, time);
		a.done = true;
		a.tags.put(tag, time);
		completed.add(new Pair<>(a, time));
		if (a.target != null)
			a.target.reservedBy = null;
	}

	/**
	 * Picks an unreserved target whose name or group equals name, lowest priority value first and
	 * nearest to the agent on ties, then reserves it; returns null when none is free.
	 */
	OccTarget reserve(OccAgent a, String name) {
		OccTarget best = null;
		for (OccTarget t : targets) {
			if ((t.name.equals(name) || name.equals(t.group)) && t.reservedBy == null && (best == null || t.priority < best.priority
					|| t.priority == best.priority && t.pos.distance(a.getPos()) < best.pos.distance(a.getPos())))
				best = t;
		}
		if (best != null)
			best.reservedBy = a;
		return best;
	}

	public void step(double dt) {
		// Time moves first, so agents spawned in this step are born at the new time.
		time += dt;
		for (Source s : sources) {
			// due grows by rate*dt, and each whole unit spawns one agent until count is reached:
			// rate 2 and dt 0.3 make due 0.6, then 1.2, which spawns one agent and keeps 0.2.
			for (s.due += s.rate * dt; s.due >= 1 && s.made < s.count; s.due--) {
				ANode r = getNode(s.room);
				double[] xy = Util.randomPoint(new Area(r.shape), rnd);
				place(addOcc(s.name + " " + ++s.made, pt(r, xy[0], xy[1]), s.profile, s.behavior, rnd.nextLong(), 0));
			}
		}
		// Spawned agents are already in occs, so they step in this call; an agent that finishes
		// during its step stays in active until the next call.
		active = occs.stream().filter(a -> !a.done).toList();
		for (OccAgent a : active) {
			a.step(this, dt);
			// add and remove report whether membership flipped, so a region counts an entry or
			// exit only on a change; a finished agent counts as outside and leaves its regions.
			for (ANode g : regions) {
				boolean in = !a.done && g.contains(a.getPos());
				if (in && a.regions.add(g))
					g.enter(time);
				else if (!in && a.regions.remove(g))
					g.exit(a, time);
			}
		}
	}

	/**
	 * True once active, as last rebuilt, is empty and every source has spawned its count.
	 */
	public boolean isDone() {
		return active.isEmpty() && sources.stream().allMatch(s -> s.made >= s.count);
	}

	private static class Source implements Serializable {
		final String name, room, profile, behavior;
		final double rate;
		final int count;
		int made;
		double due;

		Source(String name, String room, double rate, int count, String profile, String behavior) {
			this.name = name;
			this.room = room;
			this.rate = rate;
			this.count = count;
			this.profile = profile;
			this.behavior = behavior;
		}
	}

	public static class Mesh implements Serializable {
		private final List<Point3d[]> tris = new ArrayList<>();

		public Point3d[][] getTris() { return tris.toArray(new Point3d[0][]); }
	}

	public Param getParams() { return param; }

	public double getCurrentSimTime() { return time; }

	public List<ANode> getNodes() { return nodes; }

	public List<ANode> getRooms() { return nodes.stream().filter(n -> n.kind == ANode.Kind.ROOM).toList(); }

	public List<ANode> getDoorNodes() { return nodes.stream().filter(ANode::isDoor).toList(); }

	public List<ANode> getQueuingDoors() { return nodes.stream().filter(n -> n.isDoor() && n.flowLimited).toList(); }

	public List<ANode> getRegions() { return regions; }

	public Mesh getMesh() { return mesh; }

	public List<OccAgent> getOccs() { return occs; }

	public List<OccAgent> getAllAgentsEver() { return occs; }

	public List<OccAgent> getActiveOccs() { return active; }

	public List<Pair<OccAgent, Double>> getCompletedOccs() { return completed; }

	public Collection<Tag> getCompletionTags() { return Arrays.asList(Tag.values()); }

	/**
	 * Earliest time among the given tags the agent has, or NaN if it has none of them.
	 */
	public double getTagTime(OccAgent oa, Collection<Tag> tags) {
		return tags.stream().filter(oa.tags::containsKey).mapToDouble(oa.tags::get).min().orElse(Double.NaN);
	}

	public OccStats getOccStats() { return stats; }

	public OccTarget.All getOccTargets() { return targets; }

	public List<AttractorSim> getRootAttractors() { return attractors; }
}
