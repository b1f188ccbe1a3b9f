/*
 * Declares test preference keys with defaults. SOURCE_DIR defaults to the current directory and
 * STORE_LOCATION to the JVM temp directory. The three boolean switches default to off.
 */
package inferno.test;

import thunderheadeng.util.IPropertySet.Prop;

public class TestPrefs {
	public static final Prop<String> SOURCE_DIR = new Prop<>("SOURCE_DIR", ".");
	public static final Prop<String> STORE_LOCATION = new Prop<>("STORE_LOCATION", System.getProperty("java.io.tmpdir"));
	public static final Prop<Boolean> STORE_INCLUDE_VERSION = new Prop<>("STORE_INCLUDE_VERSION", false);
	public static final Prop<Boolean> COPY_INPUT_FILE = new Prop<>("COPY_INPUT_FILE", false);
	public static final Prop<Boolean> MAKE_VIS_FILES = new Prop<>("MAKE_VIS_FILES", false);
}
