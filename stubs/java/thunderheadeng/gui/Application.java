// Stand-in for the maker's GUI framework (thunderheadeng.gui): the program's main window, preferences file, native libraries and output log.
package thunderheadeng.gui;

import com.formdev.flatlaf.FlatLightLaf;

import java.awt.event.*;
import java.io.*;
import java.util.Arrays;

import javax.swing.*;

import thunderheadeng.util.TeciProps;

public abstract class Application {
	private static Application app;
	private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
	protected final TeciProps d_props;
	private final String name;
	private final JFrame frame;
	private final ResourcePaths resourcePaths;

	public Application(String name, String[] args, int version) {
		app = this;
		this.name = name;
		System.setOut(tee(System.out));
		System.setErr(tee(System.err));
		loadLibraries();
		TeciProps props;
		try {
			props = loadPreferences(name);
		} catch (IOException e) {
			props = new TeciProps();
		}
		d_props = props;
		if (Arrays.asList(args).contains("-safemode"))
			loadSafeModeProps(d_props);
		readPreferences();
		try {
			UIManager.setLookAndFeel(d_props.getProperty("Theme.LaFPackageName", FlatLightLaf.class.getName()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		frame = new JFrame(name);
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				quit(true);
			}
		});
		frame.setSize(1200, 800);
		frame.setLocationRelativeTo(null);
		resourcePaths = new ResourcePaths(this, "");
	}

	private static PrintStream tee(PrintStream s) {
		return new PrintStream(new OutputStream() {
			public void write(int b) {
				s.write(b);
				LOG.write(b);
			}

			public void write(byte[] b, int off, int len) {
				s.write(b, off, len);
				LOG.write(b, off, len);
			}
		}, true);
	}

	public static String getOutputLog() {
		return LOG.toString();
	}

	public static Application getApp() {
		return app;
	}

	public static boolean isDev() {
		return Boolean.getBoolean("dev");
	}

	public static File userDir(String name) {
		return new File(System.getProperty("user.home"), "." + name.toLowerCase());
	}

	private static File prefsFile(String name) {
		return new File(userDir(name), name + ".properties");
	}

	public static TeciProps loadPreferences(String name) throws IOException {
		return new TeciProps(prefsFile(name));
	}

	public void readPreferences() {
	}

	public void savePreferences() {
		try {
			d_props.save(prefsFile(name));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void loadSafeModeProps(TeciProps props) {
		props.setProperty("Theme.LaFPackageName", FlatLightLaf.class.getName());
	}

	public TeciProps getPrefs() {
		return d_props;
	}

	public void setPreference(String key, String val) {
		d_props.setProperty(key, val);
	}

	public void quit(boolean allowCancel) {
		savePreferences();
		System.exit(0);
	}

	public JFrame getMainFrame() {
		return frame;
	}

	public JFrame getActiveFrame() {
		return frame;
	}

	public JMenuBar createMenuBar() {
		return new JMenuBar();
	}

	public void registerHorizontalViewToolbar(JComponent c) {
		c.setBackground(UIManager.getColor("ToolBar.background"));
	}

	public ResourcePaths getResourcePaths() {
		return resourcePaths;
	}

	public static String getInstallDir() {
		try {
			return new File(Application.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent();
		} catch (Exception e) {
			return new File(".").getAbsolutePath();
		}
	}

	public boolean isInstallFolderDefault(File folder) {
		return folder.getAbsoluteFile().equals(new File(getInstallDir()));
	}

	protected void loadLibraries() {
	}

	protected void loadLib(String... names) {
		UnsatisfiedLinkError err = null;
		for (String n : names) {
			try {
				System.loadLibrary(n);
				return;
			} catch (UnsatisfiedLinkError e) {
				err = e;
			}
		}
		throw err;
	}
}
