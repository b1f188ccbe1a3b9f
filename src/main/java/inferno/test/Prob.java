package inferno.test;

import inferno.sim.Engine;
import inferno.sim.KB;
import inferno.sim.Param;
import inferno.sim.profiling.TimeAccum;
import inferno.test.tests.IFinalTest;
import inferno.test.tests.IIntervalTest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import merlin.MerlinApp;
import merlin.Version;

import thunderheadeng.io.FilenameManager;
import thunderheadeng.util.EmptyTaskProgress;
import thunderheadeng.util.TeciProps;
import thunderheadeng.util.theUtil;

/**
 * representation of a test problem. knows how to run a simulation and determine its status (pass/fail) with an explanation
 */
public class Prob implements Runnable {
	public static final String INPUT_FILE_ROOT = System.getenv("EXTLIBS") + "\\" + "pth-nightly-test-input-files";
	
	public static final int STATUS_PASS = 0; // test pass result
	public static final int STATUS_FAILINTERVALTEST = 1; // test fail. interval test failed during run
	public static final int STATUS_FAILFINALTEST = 2; // test fail. final test failed during run
	public static final int STATUS_NOSTART = 3; // test error. simulation did not start
	public static final int STATUS_FAIL_RUNTIME = 4; // test error. maximum allowed runtime exceeded
	public static final int STATUS_FAILINT = 5; // test error. critical exception thrown
	public static final int STATUS_FAIL_SIMTIME = 6; // test error. maximum allowed simTime exceeded
	
	private static final Logger LOGGER = Logger.getLogger(Prob.class.getName());

	private final String d_name;

	private TeciProps d_prefs; // engine and application preferences

	private String d_inputFile; // test input file
	private String d_expl; // additional information as to why the test passed/failed
	private long d_timeLimit; // limit allowed to run simulation in seconds
	private int d_status; // STATUS_XXXX result

	private IIntervalTest d_lastIntervalTest; // last failing interval test (if any)
	private IFinalTest d_lastFinalTest; // last failing final test (if any)

	private long d_runTime; // time to run the test, in ms
	private double d_simTime; // max simulation time run

	// run data
	private Tweaks.ITweak d_tweaks; // any tweaks to apply to KB
	private IIntervalTest[] d_intervalTests; // interval tests to run against generated simulation
	private IFinalTest[] d_finalTests; // final tests to run against final state of simulation

	/**
	 * create an instance of a simulation test run
	 * @param inputFile pathname to the test's input file
	 * @param timeLimitSeconds maximum allowed time for simulation to run
	 * @param tweaks any tweaks to apply to generated KB
	 */
	public Prob(String inputFile, long timeLimitSeconds, Tweaks.ITweak tweaks) {
		this(getNameFromFile(inputFile), inputFile, timeLimitSeconds, tweaks);
	}
	
	public Prob(String name, String inputFile, long timeLimitSeconds, Tweaks.ITweak tweaks) {
		this.d_name = getName(name, tweaks);
		try {
			d_prefs = MerlinApp.loadAppPreferences();
		} catch (IOException e) {
			LOGGER.log(Level.INFO, "Application preferences not found, using defaults.");
			d_prefs = new TeciProps();
		}
		d_inputFile = inputFile;
		d_timeLimit = timeLimitSeconds;
		d_status = -1;

		d_lastIntervalTest = null;
		d_lastFinalTest = null;

		d_intervalTests = new IIntervalTest[0];
		d_finalTests = new IFinalTest[0];

		d_tweaks = tweaks;
		
		setExpl("");
	}
	
	/**
	 * @return the time limit, in seconds, allowed by the test for running (not including the initial setup)
	 */
	public long getTimeLimit() {
		return d_timeLimit;
	}

	public TeciProps getPrefs() {
		return d_prefs;
	}
	
	public String getName() {
		return d_name;
	}
	
	/**
	 * Keeps only the first element of FilenameManager.splitFilename, so the extension is dropped.
	 */
	private static String getNameFromFile(String inputFile) {
		// further strip subdirectory path, if present
		return FilenameManager.splitFilename(inputFile)[0];		
	}

	/**
	 * Adds "_" unless the name already ends in a space, then appends tweaks.toString(); tweaks
	 * must not be null.
	 */
	private static String getName(String name, Tweaks.ITweak tweaks) {
		if (!name.endsWith(" ")) {
			name = name + "_";
		}
		return name + tweaks.toString();		
	}
	
	public void setPrefs(TeciProps prefs) {
		d_prefs = prefs;
	}

	/**
	 * @return the test final status. should be one of STATUS_XXXX when this Prob is not running
	 */
	public int getStatus() {
		return d_status;
	}

	private IIntervalTest getLastIntervalTest() {
		return d_lastIntervalTest;
	}

	private IFinalTest getLastFinalTest() {
		return d_lastFinalTest;
	}

	/**
	 * set interval tests to use on the KB this instance of Prob will create and run
	 */
	public Prob setIntervalTests(IIntervalTest... tests) {
		d_intervalTests = tests;
		return this;
	}

	/**
	 * set final tests to use on the KB this instance of Prob will create and run
	 */
	public Prob setFinalTests(IFinalTest... tests) {
		d_finalTests = tests;
		return this;
	}
	
	@Override
	public void run() {
		boolean uncaughtExceptionHandlerSet = false;
		
		// We're OK with only recording the first exception thrown. In general, this might only occur when bugs are being introduced.
		AtomicReference<Throwable> caughtException = new AtomicReference<>();

		// The default handler is installed only if none exists, and is removed in finally only if
		// this run installed it. compareAndSet keeps the first exception thrown on any thread.
		if (Thread.getDefaultUncaughtExceptionHandler() == null) {
			uncaughtExceptionHandlerSet = true;
			Thread.setDefaultUncaughtExceptionHandler((t, thrown) -> caughtException.compareAndSet(null, thrown));
		}
		
		try {
			LOGGER.info(String.format("running %s", d_name));
			runImpl(caughtException);
		} catch (Throwable e) {
			LOGGER.log(Level.SEVERE, e.toString(), e);
			d_status = Prob.STATUS_FAILINT;
			setExpl(String.format("exception thrown - %s: %s", e.getClass().getSimpleName(), e.getLocalizedMessage()));
		} finally {
			if (uncaughtExceptionHandlerSet) {
				Thread.setDefaultUncaughtExceptionHandler(null);
			}
			// This order matters. updateExplanation needs the final d_status and the last failing
			// test, printStatus prints that explanation, and cleanup drops the test arrays only
			// after both.
			updateExplanation();
			printStatus();
			cleanup();
		}
	}
	
	private void printStatus() {
		String testStatus = (d_status == Prob.STATUS_PASS) ? "SUCCESS" : "FAILURE";
		LOGGER.log(Level.INFO, String.format("%s -- %s", testStatus, getName()));
		if (d_status != Prob.STATUS_PASS) {
			LOGGER.log(Level.INFO, String.format("\t%s", getExpl()));
		}
	}
	
	/**
	 * d_status starts at -1 and reaches the default branch if it is never set. NOSTART and FAILINT
	 * prepend to an explanation set earlier, so setExpl must run before the status is reported.
	 */
	private void updateExplanation() {
		// update failure explanation
		switch (getStatus()) {
		case Prob.STATUS_PASS:
			setExpl("");
			break;
		case Prob.STATUS_FAILINTERVALTEST:
			setExpl(getLastIntervalTest().explain());
			break;
		case Prob.STATUS_FAILFINALTEST:
			setExpl(getLastFinalTest().explain());
			break;
		case Prob.STATUS_NOSTART:
			setExpl("[Unable to start test] " + getExpl());
			break;
		case Prob.STATUS_FAIL_RUNTIME:
			setExpl("Run time exceeded");
			break;
		case Prob.STATUS_FAILINT:
			setExpl("[Test interrupted] " + getExpl());
			break;
		case Prob.STATUS_FAIL_SIMTIME:
			setExpl("Sim time exceeded");
			break;
		default:
			setExpl("Unknown error");
			break;
		}
	}
	
	private void cleanup() {
		d_intervalTests = new IIntervalTest[0];
		d_lastFinalTest = null;
		d_finalTests = new IFinalTest[0];
	}
	
	private URL getInputFileURL() {
        // With SOURCE_DIR empty or unset, inputs resolve under INPUT_FILE_ROOT. Otherwise they
        // resolve under that directory. Failures surface as RuntimeException, which run() reports
        // as STATUS_FAILINT.
        String srcProp = System.getenv().getOrDefault(TestPrefs.SOURCE_DIR.key, "");
        if (srcProp.isEmpty()) {
        	File f = new File(INPUT_FILE_ROOT + File.separator + d_inputFile);
        	try {
				return f.toURI().toURL();
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.toString(), e);
				throw new RuntimeException(new FileNotFoundException(f.getPath()));
			}
        } else {
            File srcDir = EnvUtil.getDir(TestPrefs.SOURCE_DIR);
            File inputFile = new File(srcDir, d_inputFile);
            try {
    			return inputFile.toURI().toURL();
    		} catch (Exception e) {
    			throw new RuntimeException(new FileNotFoundException(inputFile.getAbsolutePath()));
    		}
        }		
	}
	
	/**
	 * Load failures map to STATUS_NOSTART. An unrecognised extension makes loadKB return null, and
	 * kb.getParams() then throws, which run() reports as STATUS_FAILINT.
	 */
	private void runImpl(AtomicReference<Throwable> caughtException) throws Throwable {
		URL urlInputFile = getInputFileURL();
		
		KB kb;
		try {			
			kb = loadKB(urlInputFile, d_tweaks, d_name);
		} catch (Throwable t) {
			LOGGER.log(Level.SEVERE, "error loading: " + d_inputFile);
			LOGGER.log(Level.SEVERE, t.toString(), t);
			d_status = Prob.STATUS_NOSTART;
			setExpl("error loading " + d_inputFile + " - " + t.getMessage());
			return;
		}

		Param p = kb.getParams();

		if (p.show_vis) {
			System.loadLibrary("FreeImage");
			System.loadLibrary("Pathfinder_jni");
		}

		Engine e;
		try {
			e = new Engine(kb, p, new TimeAccum());
		} catch (FileNotFoundException fnfe) {
			LOGGER.log(Level.SEVERE, fnfe.toString(), fnfe);
			d_status = Prob.STATUS_NOSTART;
			setExpl("error loading " + d_inputFile + " - " + fnfe.getClass().getName() + ": " + fnfe.getMessage());
			return;
		}

		AtomicBoolean intervalTestFail = new AtomicBoolean(false);
		// Interval tests run every 0.1 time units while the engine is unfinished. The first
		// failure cancels the run and raises the flag checked after the wait loop.
		e.setTimedCallback(0.1, new Runnable() {
			@Override
			public void run() {
				synchronized (this) {
					// ignore update requests if engine finished
					if (!e.isFinished()) {
						if (!runIntervalTests(kb, d_intervalTests)) {
							// interval test error. cancel the engine run
							e.cancel();
							intervalTestFail.set(true);
						}
					}
				}
			}
		});

		e.run(d_prefs); // start it going

		// The clock starts after loading and engine start. With a 60 s limit, tMax = tStart +
		// 60000 ms.
		long tStart = System.currentTimeMillis();
		long tMax = tStart + d_timeLimit * 1000; // end time if simulation goes 'forever'

		while (!e.isFinished() && (System.currentTimeMillis() < tMax)) {
			// TODO: better than polling here?
			
			if (caughtException.get() != null) {
				e.cancel();
				throw caughtException.get();
			}
			
			try {
				Thread.sleep(100); // sleep to release cpu
			} catch (InterruptedException ie) {
				LOGGER.log(Level.SEVERE, ie.toString(), ie);
			}
		}
		e.throwCaughtExceptionIfPresent();
		// runIntervalTests has already set STATUS_FAILINTERVALTEST, so d_runTime is left unset.
		if (intervalTestFail.get()) {
			// the failing interval test will report errors.
			return;
		}

		d_runTime = System.currentTimeMillis() - tStart;

		// A finished run passes the time check if sim time is within max_time plus 1e-06 +
		// dt_init. For max_time 100 and dt_init 0.025, up to 100.025 is accepted. max_time 0
		// accepts any sim time.
		if (e.isFinished() && (theUtil.le(kb.getCurrentSimTime(), kb.getParams().max_time, 1e-06 + kb.getParams().dt_init) || 0==kb.getParams().max_time)) {
			// test completed. run tests on final state of d_kb
			d_simTime = kb.getCurrentSimTime(); // get final simTime
			
			if (runIntervalTests(kb, d_intervalTests)) { // run interval tests one last time to catch any eleventh hour test results						
				if (runFinalTests(kb, d_finalTests)) {
					// otherwise we're a success!
					d_status = Prob.STATUS_PASS;
				}
			}

			// regardless of pass or fail, any errors will be reported from the failing test
		}
		else if (kb.getCurrentSimTime() < kb.getParams().max_time) {
			// check to report as time-out error
			e.cancel();
			d_status = Prob.STATUS_FAIL_RUNTIME;
		}
		else {
			// otherwise we ran too long in sim time for the simulation, bail out
			e.cancel();
			d_status = Prob.STATUS_FAIL_SIMTIME;
		}
	}
	
	private static KB loadKB(URL urlInputFile, Tweaks.ITweak tweaks, String outName) throws Throwable {
		LOGGER.fine(String.format("loadKB() urlInputFile=%s tweaks=%s outName=%s", urlInputFile, tweaks, outName));
		
		String fileType = FilenameManager.splitFilename(urlInputFile.getFile())[1].trim();
		if (fileType.equals("zip")) {
			KB kb;
			
			// The archive must hold exactly one entry. That entry's own extension chooses the
			// parser below.
			try (ZipFile zfile = new ZipFile(Paths.get(urlInputFile.toURI()).toFile())) {
				if (zfile.size() != 1) {
					throw new IOException(String.format("Expected \"%s\" to have exactly one entry; found %d entries.", urlInputFile.toString(), zfile.size()));
				}

				ZipEntry entry = zfile.entries().nextElement();

				try (InputStream in = zfile.getInputStream(entry)) {
					kb = loadKB(in, urlInputFile, entry.getName(), outName, tweaks);
				}
			}
 
			return kb;
		}

		try (InputStream in = urlInputFile.openStream()) {
			return loadKB(in, urlInputFile, urlInputFile.getPath(), outName, tweaks);
		}
	}
	
	private static KB loadKB(InputStream inStream, URL urlInputFile, String inName, String outName, Tweaks.ITweak tweaks) throws Throwable {
		String fileType = FilenameManager.splitFilename(inName)[1].trim();
		
		switch (fileType) {
		case "txt":
			ParseTxt parser = null;
			
			try {
				parser = new ParseTxt(inStream, new File(urlInputFile.getPath()).getParentFile(), inName, tweaks);
				parser.run();
				return parser.getKB();
			} catch (Throwable t) {
				// A failure inside the parser is reported with its last line. A failure in the
				// constructor is rethrown unchanged.
				if (parser != null) {
					throw new IOException("parse error [line " + parser.getLastLineN() + "]: " + parser.getLastLine());
				} else {
					throw t;
				}
			}
		case "pth":
			// Output goes to STORE_LOCATION/results, or to STORE_LOCATION/<Version.REVISION> when
			// STORE_INCLUDE_VERSION is set.
			File outDir = EnvUtil.getDir(TestPrefs.STORE_LOCATION);
			String resultsName = "results";
			if (EnvUtil.get(TestPrefs.STORE_INCLUDE_VERSION)) {
				resultsName = Version.REVISION;
			}
			outDir = new File(outDir, resultsName);
			Path path = Paths.get(urlInputFile.toURI());
			if (EnvUtil.get(TestPrefs.COPY_INPUT_FILE)) {
				// The input file is copied beside the outName path and replaces any existing copy.
				// A failed copy is only logged and loading continues.
				File parentDir = new File(outDir, outName).getParentFile();
				if (parentDir != null) {
					parentDir.mkdirs();
					try {
						Path dstPath = parentDir.toPath().resolve(path.getFileName());

						Files.copy(path, dstPath, StandardCopyOption.COPY_ATTRIBUTES,
								StandardCopyOption.REPLACE_EXISTING);
					} catch (Exception e) {
						LOGGER.log(Level.SEVERE, e.toString(), e);
					}
				}
			}
			// Bit 2 is always set. Bit 1 is added only when MAKE_VIS_FILES is on.
			int options = 2;			
			if (EnvUtil.get(TestPrefs.MAKE_VIS_FILES)) {
				options |= 1;
			}
			KB kb = ParsePth.load(inStream, outDir, outName, tweaks, options);
			kb.init(EmptyTaskProgress.INSTANCE);
			return kb;
		default:
			return null;
		}
	}

	private boolean runIntervalTests(KB kb, IIntervalTest[] tests) {
		for (IIntervalTest test : tests) {
			// The test is recorded before it is evaluated, so updateExplanation can call explain()
			// on the one that failed. Evaluation stops at the first failure.
			d_lastIntervalTest = test;
			if (!test.evalInterval(kb)) {
				d_status = Prob.STATUS_FAILINTERVALTEST;
				return false;
			}
		}

		return true;
	}

	private boolean runFinalTests(KB kb, IFinalTest[] tests) {
		for (IFinalTest test : tests) {
			// As with interval tests, the failing final test is the one recorded.
			d_lastFinalTest = test;
			if (!test.evalFinal(kb)) {
				d_status = Prob.STATUS_FAILFINALTEST;
				return false;
			}
		}
		return true;		
	}

	public void setExpl(String expl) { d_expl = expl; }

	/**
	 * @return additional info as to why the test succeed/failed
	 */
	public String getExpl() {
		return d_expl;
	}

	/**
	 * @return how long (in simulation/run time, in seconds) it took to run the problem
	 */
	public double getSimTime() {
		return d_simTime;
	}

	public double getRunTime() {
		// A timed-out run reports the full limit in seconds, since d_runTime was never measured.
		// Otherwise milliseconds are converted, e.g. 2500 ms gives 2.5.
		if (d_status == Prob.STATUS_FAIL_RUNTIME) {			
			return d_timeLimit;
		}
		return d_runTime / 1000.0;
	}

	@Override
	public String toString() {
		return String.format("Prob[name=%s]", getName());
	}
}
