/*
 * Adjustments applied to a KB before init: every mode other than NONE turns on reactive steering,
 * and toString gives the lowercase name.
 */
package inferno.test;

import inferno.sim.KB;

public class Tweaks {
	public interface ITweak {
		void apply(KB kb);
	}

	public enum Mode implements ITweak {
		NONE, STEERING;

		@Override
		public void apply(KB kb) {
			if (this != NONE)
				kb.getParams().reactive_steering = true;
		}

		@Override
		public String toString() {
			return name().toLowerCase();
		}
	}
}
