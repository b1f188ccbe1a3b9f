/*
 * Holds the program's display name, revision strings and a date-style version string, and reports
 * whether the running JVM is 64-bit, checking the data-model property first and otherwise looking
 * for "64" in the VM name.
 */
package merlin;

public class Version {
	public static final String NAME = "Pathfinder";
	public static final String REVISION = "2024.1.0605";
	/**
	 * Following a regex "[0-9]+\.[0-9]{2}".
	 */
	public static final String LM_VERSION = "2024.06";
	public static final String FULL_NAME = "Pathfinder " + REVISION;

	public static boolean is64Bit() {
		String bits = System.getProperty("sun.arch.data.model", null);
		if (bits == null) {
			return System.getProperty("java.vm.name").toLowerCase().indexOf("64") >= 0;
		} else {
			return bits.equals("64");
		}
	}
}
