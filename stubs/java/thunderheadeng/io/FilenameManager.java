// Stand-in for the maker's framework (thunderheadeng.io): file name helpers.
package thunderheadeng.io;

import java.io.File;

public class FilenameManager {
	public static String[] splitFilename(String path) {
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		return dot < 0 ? new String[] { name, "" } : new String[] { name.substring(0, dot), name.substring(dot + 1) };
	}
}
