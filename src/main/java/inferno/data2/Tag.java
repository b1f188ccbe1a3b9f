/*
 * Lists agent markers, such as BEHAVIOR_DONE, which OccAgent.step passes to kb.complete.
 */
package inferno.data2;

public enum Tag {
	EXITED, BEHAVIOR_DONE
}
