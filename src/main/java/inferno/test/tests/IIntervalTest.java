/*
 * A yes-or-no check evaluated on a KB, plus a description of the check.
 */
package inferno.test.tests;

import inferno.sim.KB;

public interface IIntervalTest {
	boolean evalInterval(KB kb);

	String explain();
}
