// Stand-in for the maker's GUI framework (thunderheadeng.gui): folders that resources are searched in; nothing here searches them.
package thunderheadeng.gui;

public class ResourcePaths {
	public ResourcePaths(Application app, String... dirs) {
	}

	public void addDir(String dir) {
	}
}
