// Stand-in for the maker's framework (thunderheadeng.io): reads and writes the hot-key file of named actions.
package thunderheadeng.io;

import java.io.*;
import java.util.*;

import javax.swing.*;

public class KeyboardAcceleratorIO {
	public interface IHelper {
		Map<String, Action> getActions();

		File getFile();
	}

	public static void loadHotKeys(IHelper h) {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(h.getFile())) {
			p.load(in);
		} catch (IOException e) {
			return;
		}
		h.getActions().forEach((name, a) -> {
			if (p.containsKey(name))
				a.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(p.getProperty(name)));
		});
	}

	public static void exportHotKeys(IHelper h) {
		Properties p = new Properties();
		h.getActions().forEach((name, a) -> {
			Object k = a.getValue(Action.ACCELERATOR_KEY);
			if (k != null)
				p.setProperty(name, k.toString());
		});
		h.getFile().getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(h.getFile())) {
			p.store(out, "hot keys");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
