/*
 * Command-line entry point that builds a picocli spec for the montecarlo tool, parses the
 * arguments and hands the parse result to run. run reads the input file and the case count, turns
 * each include or exclude option into a PathFilter keyed by type, maps the room rule, profile
 * spec, distribution flag, install folder and random seed onto a CreateCases object, and then
 * calls generate. The exit code is 0 on success and 1 when generation throws an IO or
 * class-loading error, while help and version requests return picocli's code without generating
 * anything.
 */
package montecarlo;

import static merlin.Intl.intl;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

import merlin.Version;

import montecarlo.CreateCases.DistPos;
import montecarlo.CreateCases.PathFilter;
import montecarlo.CreateCases.PathFilterType;
import montecarlo.CreateCases.ProfileRng;
import montecarlo.CreateCases.RoomRule;

import org.fusesource.jansi.AnsiConsole;

import picocli.CommandLine;
import picocli.CommandLine.Model.CommandSpec;
import picocli.CommandLine.Model.OptionSpec;
import picocli.CommandLine.Model.PositionalParamSpec;
import picocli.CommandLine.ParseResult;

import thunderheadeng.util.Pair;

public class Run {
	
	/**
	 * Receives the parsed arguments through the execution strategy set in main, and the int it
	 * returns becomes the process exit code.
	 */
	public static int run(ParseResult pr) {
		//handle help and version requests
		Integer help = CommandLine.executeHelpRequest(pr);
		if (help != null)
			return help;
		
		//1. get data
		File pthFile = pr.matchedPositionalValue(0, null); //required by picocli
		assert pthFile != null;
		int n = pr.matchedPositionalValue(1, 0);
		// This assert only runs with -ea; without it, a zero or negative N is passed on to
		// CreateCases unchecked.
		assert n > 0;
		CreateCases cases = new CreateCases(pthFile, n);
		
		//configure filters
		Map<String, Pair<PathFilterType, Boolean>> filterOptions = new LinkedHashMap<>();
		filterOptions.put("--include", new Pair<>(PathFilterType.INCLUDE, true));
		filterOptions.put("--exclude", new Pair<>(PathFilterType.EXCLUDE, false));
		filterOptions.put("--include_pos", new Pair<>(PathFilterType.INCLUDE_POS, true));
		filterOptions.put("--exclude_pos", new Pair<>(PathFilterType.EXCLUDE_POS, false));
		filterOptions.put("--include_props", new Pair<>(PathFilterType.INCLUDE_PROPS, true));
		filterOptions.put("--exclude_props", new Pair<>(PathFilterType.EXCLUDE_PROPS, false));
		filterOptions.put("--include_profs", new Pair<>(PathFilterType.INCLUDE_PROFS, true));
		filterOptions.put("--exclude_profs", new Pair<>(PathFilterType.EXCLUDE_PROFS, false));
		
		for (Entry<String, Pair<PathFilterType, Boolean>> entry : filterOptions.entrySet()) {
			String arg = entry.getKey();
			PathFilterType ft = entry.getValue().v1;
			boolean include = entry.getValue().v2;
			
			if (pr.hasMatchedOption(arg)) {
				// The option has already been matched, so the empty default is only a fallback;
				// each option type holds at most one filter because put replaces on that key.
				String userFilter = pr.matchedOptionValue(arg, "");
				cases.filters.put(ft, new PathFilter(include, userFilter));
			}
		}
		
		// 0 maps to SAME, 1 to UNION and 2 to ANY; any other number leaves roomRule as CreateCases
		// already had it.
		int roomRule = pr.matchedOptionValue("--room_rule", 0);
		if (0 == roomRule) 
			cases.roomRule = RoomRule.SAME;
		else if (1 == roomRule)
			cases.roomRule = RoomRule.UNION;
		else if (2 == roomRule)
			cases.roomRule = RoomRule.ANY;
		
		String profRngStr = pr.matchedOptionValue("--profiles", ProfileRng.DEFAULT);
		// The spec is parsed only when it differs from the default string, so an unset option
		// keeps CreateCases' own profRng.
		if (!ProfileRng.DEFAULT.equals(profRngStr)) {
			cases.profRng = ProfileRng.parse(profRngStr);
		}
		
		if (pr.hasMatchedOption("--uniform_dist")) {
			cases.distPosRule = DistPos.UNIFORM;
		}
		
		//will override the default install folder search
		cases.installFolderOverride = pr.matchedOptionValue("--install-folder", null);
		
		// Without --rseed the seed is the current time in milliseconds, so repeated runs differ
		// unless a seed is supplied.
		cases.d_rseed = pr.matchedOptionValue("--rseed", System.currentTimeMillis());
		
		// The stack trace goes to stderr and the exit code becomes 1; any other exception type is
		// not caught here.
		try {
			cases.generate();
		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();
			return 1;
		}

		return 0;
	}

	public static void main(String[] args) {
		// Installs the ANSI console wrapper so that picocli's coloured help output displays
		// correctly on consoles that need it.
		AnsiConsole.systemInstall();
		
		// The version shown by --version is the program revision, and the standard options add
		// --help and --version.
		CommandSpec spec = CommandSpec.create()
			.name("montecarlo")
			.version(Version.REVISION)
			.mixinStandardHelpOptions(true);
		// "%n" is picocli's platform line separator inside usage text.
		spec.usageMessage()
			.descriptionHeading("%n")
			.description(intl("Create variations of a pathfinder model." + "%n"))
			.optionListHeading("%n" + intl("Options:") + "%n")
			.parameterListHeading(intl("Required Parameters:") + "%n")
			.footerHeading("%n" + intl("Notes:") + "%n")
			.footer(new String[] {"",
				intl("* When combining includes and excludes in the same command, includes are always processed first, followed by excludes. In addition, exclusion filter categories are processed in order from less specific to more specific (e.g. --include is processed before --include_pos)."),
				"",
				intl("* PATHSPEC arguments will match an occupant if it matches ANY part of that occupant's path."),
				""});
		
		//required positional
		spec.addPositional(PositionalParamSpec.builder()
				.required(true)
				.paramLabel(intl("PTHFILE"))
				.type(File.class)
				.description(intl("Input PTH file to process (will not be changed)"))
				.build());
		spec.addPositional(PositionalParamSpec.builder()
				.required(true)
				.paramLabel(intl("N"))
				.type(Integer.class)
				.description(intl("Number of cases to generate"))
				.build());

		//options
		spec.addOption(OptionSpec.builder("--include")
				.paramLabel(intl("PATHSPEC"))
				.type(String.class)
				.description(intl("Randomize position and properties of agents matched by PATHSPEC"))
				.build());
		
		spec.addOption(OptionSpec.builder("--include_pos")
				.paramLabel(intl("PATHSPEC"))
				.type(String.class)
				.description(intl("Randomize positions of agents matched by PATHSPEC"))
				.build());
		
		spec.addOption(OptionSpec.builder("--include_props")
				.paramLabel(intl("PATHSPEC"))
				.type(String.class)
				.description(intl("Randomize properties of agents matched by PATHSPEC"))
				.build());
		
		spec.addOption(OptionSpec.builder("--include_profs")
				.paramLabel(intl("PATHSPEC"))
				.type(String.class)
				.description(intl("Randomize profiles of agents matched by PATHSPEC"))
				.build());
		
		spec.addOption(OptionSpec.builder("--exclude")
				.paramLabel(intl("PATHSPEC"))
				.type(String.class)
				.description(intl("Do not randomize position and properties of agents matched by PATHSPEC"))
				.build());
		
		spec.addOption(OptionSpec.builder("--exclude_pos")
				.paramLabel(intl("PATHSPEC"))
				.type(String.class)
				.description(intl("Do not randomize position of agents matched by PATHSPEC"))
				.build());
		
		spec.addOption(OptionSpec.builder("--exclude_props")
				.paramLabel(intl("PATHSPEC"))
				.type(String.class)
				.description(intl("Do not randomize properties of agents matched by PATHSPEC"))
				.build());
		
		spec.addOption(OptionSpec.builder("--exclude_profs")
				.paramLabel(intl("PATHSPEC"))
				.type(String.class)
				.description(intl("Do not randomize profiles of agents matched by PATHSPEC"))
				.build());
		
		// The number is parsed as an Integer; run recognises only 0, 1 and 2.
		spec.addOption(OptionSpec.builder("--room_rule")
				.paramLabel(intl("n"))
				.type(Integer.class)
				.description(intl("When randomizing position, this parameter controls which "
						+ "rooms an occupant is eligible to occupy. Room selection rule "
						+ "options (n):" + "%n"
						+ "  0 - (default) Current room only" + "%n"
						+ "  1 - Any room containing a position randomized occupant" + "%n"
						+ "  2 - Any non-disabled, occupiable room" + "%n"))
				.build());
		
		// "%%" in the description is a format escape and prints as a single percent sign in the
		// help text.
		spec.addOption(OptionSpec.builder("--profiles")
				.paramLabel(intl("PROFSPEC"))
				.type(String.class)
				.description(intl("When randomizing profiles, this parameter controls "
						+ "the probability of each profile being assigned to an occupant. "
						+ "Be default, no occupant profiles will be changed." + "%n"
						+ "Example PROFSPEC:" + "%n"
						+ "%n"
						+ "  50/\"slow\":45/\"very fast\"" + "%n"
						+ "%n"
						+ "Gives:" + "%n"
						+ "  50%% use profile named \"slow\"" + "%n"
						+ "  45%% use profile named \"very fast\"" + "%n"
						+ "   5%% (unassigned) no change to profile" + "%n"))
				.build());
		
		// No type or parameter label is given, so this is a bare flag that run checks only with
		// hasMatchedOption.
		spec.addOption(OptionSpec.builder("--uniform_dist")
				.description(intl("Change the position distribution "
						+ "from random (default) to "
						+ " uniform."))
				.build());
		
		spec.addOption(OptionSpec.builder("--install-folder")
				.paramLabel(intl("FOLDER"))
				.type(File.class)
				.description(intl("Override default install folder search when "
						+ "generating BAT files."))
				.build());
		
		// The primitive long type matches the currentTimeMillis default that run uses when the
		// option is absent.
		spec.addOption(OptionSpec.builder("--rseed")
				.paramLabel(intl("S"))
				.type(long.class)
				.description(intl("Specify a random seed."))
				.build());
		
		CommandLine cli = new CommandLine(spec);
		// With these settings, "--INCLUDE" matches "--include", unknown arguments are errors, and
		// giving the same option twice is rejected.
		cli.setOptionsCaseInsensitive(true);
		cli.setUnmatchedArgumentsAllowed(false);
		cli.setOverwrittenOptionsAllowed(false);
		// execute parses the args, returns picocli's error code on bad input, and otherwise
		// returns run's result.
		cli.setExecutionStrategy(pr -> run(pr));
		int exitCode = cli.execute(args);

		// The process exits with that code, 0 on success.
		System.exit(exitCode);
	}
}
