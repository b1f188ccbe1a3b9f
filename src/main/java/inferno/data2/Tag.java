package inferno.data2;

/** marks an occupant gets as it goes; the completion tags end its run */
public enum Tag {
	EXITED, BEHAVIOR_DONE
}
