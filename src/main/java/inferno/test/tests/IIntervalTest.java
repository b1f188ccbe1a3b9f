package inferno.test.tests;

import inferno.sim.KB;

/** a check of a running simulation, made at intervals */
public interface IIntervalTest {
	boolean evalInterval(KB kb);

	String explain();
}
