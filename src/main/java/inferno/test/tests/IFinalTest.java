package inferno.test.tests;

import inferno.sim.KB;

/** a check of a simulation's final state */
public interface IFinalTest {
	boolean evalFinal(KB kb);

	String explain();
}
