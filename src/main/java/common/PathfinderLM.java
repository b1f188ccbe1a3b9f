/*
 * Provides one shared license manager, built once with a fixed product key and Version.LM_VERSION,
 * and reached through getInstance.
 */
package common;

import merlin.Version;

import thunderheadeng.license3.LicenseManager;

public class PathfinderLM extends LicenseManager {
	private static final PathfinderLM INSTANCE = new PathfinderLM();

	/**
	 * The constructor is private, so the static INSTANCE is the only object ever made.
	 */
	private PathfinderLM() {
		super("pathfinder", Version.LM_VERSION);
	}

	public static PathfinderLM getInstance() {
		return INSTANCE;
	}
}
