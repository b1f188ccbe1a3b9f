// Stand-in for the maker's GUI framework (thunderheadeng.gui): a menu of the files used last, newest first.
package thunderheadeng.gui;

import java.util.*;
import java.util.function.Consumer;

import javax.swing.*;

public class MRUMenu extends JMenu {
	private final List<String> files = new ArrayList<>();
	private final Consumer<String> open;

	public MRUMenu(String title, Consumer<String> open) {
		super(title);
		this.open = open;
	}

	public void addFile(String file) {
		files.remove(file);
		files.add(0, file);
		while (files.size() > 8)
			files.remove(8);
		removeAll();
		for (String f : files) {
			JMenuItem item = new JMenuItem(f);
			item.addActionListener(e -> open.accept(f));
			add(item);
		}
	}

	public List<String> getFiles() {
		return files;
	}
}
