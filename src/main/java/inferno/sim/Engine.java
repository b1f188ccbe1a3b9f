package inferno.sim;

import inferno.sim.output.SummaryWriter;
import inferno.sim.profiling.TimeAccum;
import inferno.test.*;

import java.io.*;
import java.util.logging.*;

import thunderheadeng.util.*;

/**
 * Runs one KB simulation on a worker thread, then writes timing, and either a snapshot (if
 * cancelled) or the summaries.
 */
public class Engine {
	private static final Logger LOGGER = Logger.getLogger(Engine.class.getName());

	private final KB kb;
	private final Param param;
	private final TimeAccum timeAccum;
	private final Output out;
	private Thread thread;
	private volatile boolean cancelled, finished;
	private volatile Throwable caught;
	private Runnable callback;
	private double callbackInterval;

	public Engine(KB kb, Param param, TimeAccum timeAccum) throws FileNotFoundException {
		long t0 = System.nanoTime();
		this.kb = kb;
		this.param = param;
		this.timeAccum = timeAccum;
		out = new Output(kb);
		// Building Output counts toward STARTUP time, not SIMULATION.
		timeAccum.add("STARTUP", (System.nanoTime() - t0) / 1e9);
	}

	public void setTimedCallback(double interval, Runnable callback) {
		this.callbackInterval = interval;
		this.callback = callback;
	}

	public void run(TeciProps prefs) {
		// Daemon thread, so an unfinished run never keeps the JVM alive; callers wait with join().
		thread = new Thread(this::loop, "Inferno");
		thread.setDaemon(true);
		thread.start();
	}

	private void loop() {
		long t0 = System.nanoTime();
		try (Closeable c = debug(Logger.getLogger("inferno"))) {
			double nextCallback = kb.getCurrentSimTime() + callbackInterval;
			// Stops on cancel, when the KB reports done, or at max_time; max_time 0 means no
			// limit. The 1e-9 slack keeps float drift from adding one extra step.
			while (!cancelled && !kb.isDone() && (param.max_time == 0 || kb.getCurrentSimTime() < param.max_time - 1e-9)) {
				// Output is written before stepping, so each record holds the state at its
				// boundary time.
				if (kb.getCurrentSimTime() >= kb.nextOut - 1e-9) {
					out.write();
					// Advancing nextOut by a fixed interval, not from the current time, keeps
					// output times on a fixed grid.
					kb.nextOut += param.out_interval;
				}
				kb.step(param.dt_init);
				// With callbackInterval 0 the callback fires after every step.
				if (callback != null && kb.getCurrentSimTime() >= nextCallback - 1e-9) {
					callback.run();
					nextCallback += callbackInterval;
				}
			}
			// The closing record is written only for a run that was not cancelled.
			if (!cancelled)
				out.write();
			out.close();
			timeAccum.add("SIMULATION", (System.nanoTime() - t0) / 1e9);
			try (PrintStream perf = Output.openTxtStream(param.out_snapshot_base + "_performance.txt")) {
				perf.printf("Startup Time (s): %.3f%nSimulation Time (s): %.3f%nSimulated Time (s): %.3f%n", timeAccum.getTime("STARTUP"),
						timeAccum.getTime("SIMULATION"), kb.getCurrentSimTime());
			}
			if (cancelled) {
				// A cancelled run serializes the whole KB to <base>.snapshot instead of writing
				// summaries.
				try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(param.out_snapshot_base + ".snapshot"))) {
					oos.writeObject(kb);
				}
			} else {
				SummaryWriter.printSummary(kb, timeAccum);
				SummaryWriter.printSummaryJson(kb, timeAccum);
				SummaryWriter.logSummary(LOGGER, kb, timeAccum);
			}
		} catch (Throwable t) {
			// Any Throwable is kept for throwCaughtExceptionIfPresent, because the worker thread
			// has no caller to throw to.
			caught = t;
		} finally {
			// Set even on failure, so pollers of isFinished always see the end.
			finished = true;
		}
	}

	/**
	 * With debug off this returns a no-op; otherwise FINE records of log go to <base>_debug.txt
	 * until the result is closed.
	 */
	private Closeable debug(Logger log) throws IOException {
		if (!param.debug)
			return () -> {
			};
		FileHandler h = new FileHandler(param.out_snapshot_base + "_debug.txt");
		h.setFormatter(new SimpleFormatter());
		h.setLevel(Level.FINE);
		log.setLevel(Level.FINE);
		log.addHandler(h);
		return () -> {
			log.removeHandler(h);
			h.close();
		};
	}

	public boolean isFinished() { return finished; }

	public void cancel() { cancelled = true; }

	/**
	 * Only valid after run(), since thread is null before that.
	 */
	public void join() throws InterruptedException { thread.join(); }

	public void throwCaughtExceptionIfPresent() throws Throwable {
		if (caught != null)
			throw caught;
	}

	public static KB load(File in) throws Exception {
		File dir = in.getAbsoluteFile().getParentFile();
		try (InputStream s = new FileInputStream(in)) {
			if (in.getName().endsWith(".pth")) {
				// .pth input is initialised here; the text path's ParseTxt.run already calls init.
				KB kb = ParsePth.load(s, dir, in.getName().replaceAll("\\.pth$", ""), Tweaks.Mode.NONE, 3);
				kb.init(EmptyTaskProgress.INSTANCE);
				return kb;
			}
			ParseTxt p = new ParseTxt(s, dir, in.getName(), Tweaks.Mode.NONE);
			p.run();
			return p.getKB();
		}
	}

	public static void simulate(KB kb) throws Throwable {
		Engine e = new Engine(kb, kb.getParams(), new TimeAccum());
		e.run(null);
		e.join();
		e.throwCaughtExceptionIfPresent();
	}

	/**
	 * Exit code 2 for bad usage, 1 for any Exception while loading or simulating.
	 */
	public static void main(String[] args) throws Throwable {
		if (args.length != 1) {
			System.err.println("usage: inferno.sim.Engine INPUT.txt|INPUT.pth");
			System.exit(2);
		}
		try {
			KB kb = load(new File(args[0]));
			simulate(kb);
			System.out.println("Summary: " + kb.getParams().out_summary);
		} catch (Exception ex) {
			System.err.println(ex.getMessage());
			System.exit(1);
		}
	}
}
