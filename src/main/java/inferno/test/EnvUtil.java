/*
 * Reads a preference from the environment variable named by its key, parsed by the Prop; getDir
 * wraps a string value as a File.
 */
package inferno.test;

import java.io.File;

import thunderheadeng.util.IPropertySet.Prop;

public class EnvUtil {
	public static <T> T get(Prop<T> prop) {
		return prop.parse(System.getenv(prop.key));
	}

	public static File getDir(Prop<String> prop) {
		return new File(get(prop));
	}
}
