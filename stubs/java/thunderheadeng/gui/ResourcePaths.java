// Stand-in for the maker's GUI framework (thunderheadeng.gui): folders, under the install folder, that resources are searched in.
package thunderheadeng.gui;

import java.io.File;
import java.util.*;

public class ResourcePaths {
	private final Application app;
	private final List<File> dirs = new ArrayList<>();

	public ResourcePaths(Application app, String... dirs) {
		this.app = app;
		for (String d : dirs)
			addDir(d);
	}

	public void addDir(String dir) {
		dirs.add(new File(app.getInstallDir(), dir));
	}

}
