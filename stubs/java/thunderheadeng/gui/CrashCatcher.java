// Stand-in for the maker's GUI framework (thunderheadeng.gui): writes a crash log for an uncaught exception and hands it on.
package thunderheadeng.gui;

import java.io.*;
import java.util.Map;

public class CrashCatcher {
	public interface ICrashHandler {
		void handle(Throwable t, File log);
	}

	public interface ILogParams {
		Map<String, String> get();
	}

	public static void install(String product, String version, ICrashHandler handler, ILogParams params, int maxLogs, Thread[] threads) {
		Thread.setDefaultUncaughtExceptionHandler((thread, t) -> {
			File dir = Application.userDir(product);
			File log = new File(dir, "crash_" + System.currentTimeMillis() + ".log");
			dir.mkdirs();
			try (PrintStream s = new PrintStream(log)) {
				s.println(product + " " + version + ", thread " + thread.getName());
				params.get().forEach((k, v) -> s.println(k + ": " + v));
				t.printStackTrace(s);
			} catch (FileNotFoundException e) {
				t.addSuppressed(e);
			}
			File[] logs = dir.listFiles((d, n) -> n.startsWith("crash_"));
			java.util.Arrays.sort(logs);
			for (int i = 0; i < logs.length - maxLogs; i++)
				logs[i].delete();
			handler.handle(t, log);
		});
	}
}
