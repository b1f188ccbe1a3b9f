/*
 * Computes summary statistics over agents and holds per-agent time maps. OccAgent.step fills
 * PerAgentData. QuantityStats reduces any collection through a value function, and
 * getExistanceTime measures an agent's lifetime from its born time.
 */
package inferno.sim;

import java.io.Serializable;
import java.util.*;

import inferno.data2.*;

public class OccStats implements Serializable {
	public interface ValueFunction<T> {
		double getValue(T t);
	}

	public static class PerAgentData implements Serializable {
		public final Map<AttractorSim, Double> attractorTime = new HashMap<>();
		public final Map<OccTarget, Double> occTargetTimeActive = new HashMap<>();
		public final Map<OccTarget, Double> occTargetTimeReserved = new HashMap<>();
	}

	public static class QuantityStats<T> {
		public double min, max, avg, stddev;
		public T minElement, maxElement;

		/**
		 * Works in one pass, keeping min, max, sum and sum of squares. The population stddev is
		 * sqrt(mean of squares − avg²), clamped at 0 against rounding; for example, values 1 and 3
		 * give avg 2 and stddev 1. An empty collection leaves every number 0 and both elements
		 * null.
		 */
		public static <T> QuantityStats<T> getStats(Collection<T> items, ValueFunction<T> f) {
			QuantityStats<T> s = new QuantityStats<>();
			double sum = 0, sum2 = 0;
			for (T t : items) {
				double v = f.getValue(t);
				// The null-element test lets the first value set min and max even though both
				// start at 0.
				if (s.minElement == null || v < s.min) {
					s.min = v;
					s.minElement = t;
				}
				if (s.maxElement == null || v > s.max) {
					s.max = v;
					s.maxElement = t;
				}
				sum += v;
				sum2 += v * v;
			}
			int n = items.size();
			if (n > 0) {
				s.avg = sum / n;
				s.stddev = Math.sqrt(Math.max(0, sum2 / n - s.avg * s.avg));
			}
			return s;
		}
	}

	public QuantityStats<OccAgent> getTravelDistanceStats(KB kb) {
		return QuantityStats.getStats(kb.getAllAgentsEver(), oa -> oa.totalDistanceMeters);
	}

	public double getExistanceTime(KB kb, OccAgent oa) {
		double end = kb.getTagTime(oa, kb.getCompletionTags());
		// When kb.getTagTime gives NaN, the current sim time is used as the end.
		return (Double.isNaN(end) ? kb.getCurrentSimTime() : end) - oa.born;
	}
}
