/*
 * A yes-or-no check evaluated on a KB, with a text describing it.
 */
package inferno.test.tests;

import inferno.sim.KB;

public interface IFinalTest {
	boolean evalFinal(KB kb);

	String explain();
}
