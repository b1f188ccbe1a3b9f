/*
 * Builds an end-of-run report of an occupant simulation, either as an aligned text table or as one
 * JSON object, from the data held in the KB and the timings in TimeAccum. Completion times and
 * travel distances are summarised per occupant, per behavior and per profile; longer outputs add
 * trigger and occupant-target times and per-door and per-room usage. Grouped sections share one
 * pipeline: a GroupStatInfo says how to split agents into groups and which value to measure,
 * getReportingGroups buckets and orders the agents, and the text or JSON writer turns each
 * bucket's QuantityStats into a row ending with an overall row. The text and JSON paths walk the
 * same sections in the same order and differ mainly in number formatting and field names.
 */
package inferno.sim.output;

import static merlin.Intl.intl;
import static thunderheadeng.util.theUtil.map;

import inferno.InfernoPrefs;
import inferno.data2.ANode;
import inferno.data2.AttractorSim;
import inferno.data2.OccTarget;
import inferno.data2.Tag;
import inferno.sim.BehaviorSim;
import inferno.sim.KB;
import inferno.sim.OccAgent;
import inferno.sim.OccProfileSim;
import inferno.sim.OccStats;
import inferno.sim.Output;
import inferno.sim.Param;
import inferno.sim.profiling.TimeAccum;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import merlin.Version;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import thunderheadeng.util.LinkedIdentityHashMap;
import thunderheadeng.util.SystemProps;
import thunderheadeng.util.TriConsumer;

public class SummaryWriter {
    private static final Logger LOGGER = Logger.getLogger(SummaryWriter.class.getName());
    /**
     * Two decimals with at least one integer digit, so 0.5 becomes "0.50" and 12.345 becomes
     * "12.35"; every number in the JSON output goes through it and is stored as a string.
     */
    private static final NumberFormat formatter = new DecimalFormat("#0.00");

    /**
     * Writes the long form, including mesh, timing, trigger, target, door and room sections, to
     * the summary file named in the parameters; try-with-resources closes the stream even if
     * printing throws.
     */
    public static void printSummary(KB kb, TimeAccum timeAccum) throws FileNotFoundException {
        try (PrintStream stream = Output.openTxtStream(kb.getParams().out_summary)) {
            printSummary(stream, kb, true, timeAccum);
        }
    }

    /**
     * Renders the short form, with no section after the profile distance table, into an in-memory
     * UTF-8 buffer and logs it as one message; the flush before reading the bytes is needed so
     * buffered text from the PrintStream reaches the byte array.
     */
    public static void logSummary(Logger logger, KB kb, TimeAccum timeAccum) throws FileNotFoundException, UnsupportedEncodingException, IOException {
        try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
            String charset = "UTF-8";
            PrintStream pstream = new PrintStream(stream, false, charset);
            printSummary(pstream, kb, false, timeAccum);
            pstream.flush();
            LOGGER.info(new String(stream.toByteArray(), charset));
        }
    }

    /**
     * Prints the text report; with longform false it stops after the movement-distance-by-profile
     * table.
     */
    public static void printSummary(PrintStream strm, KB kb, boolean longform, TimeAccum timeAccum) {
        OccStats stats = kb.getOccStats();

        // Quotes names so a name with spaces stays one cell in the tables; a missing min/max
        // agent, as for an empty set, prints as an empty string.
        Function<OccAgent, String> printAgent = a -> (a != null) ? ("\"" + a.getName() + "\"") : "";

        strm.println();
        strm.println(Headers.SUMMARY);
        strm.println();
        strm.printf(intl("Simulation:         %s%n"), getBaseName(kb));
        strm.printf(intl("Version:            %s%n"), Version.REVISION);
        strm.printf(intl("Mode:               %s%n"), getModeDesc(kb));
        strm.printf(intl("Total Occupants:    %d%n"), kb.getOccs().size());
        strm.println();
        Collection<Tag> completionTags = kb.getCompletionTags();

        // Only agents that finished are used in the timing and distance tables; the completed
        // entries are pairs whose first element is the agent.
        Collection<OccAgent> completedAgents = map(kb.getCompletedOccs(), p -> p.v1);
        // The completed/not-completed lines appear only when some agent ever created did not
        // finish, e.g. 100 agents ever and 97 completed prints 97 and 3.
        if (completedAgents.size() < kb.getAllAgentsEver().size()) {
            int completed = completedAgents.size();
            int didNotComplete = kb.getAllAgentsEver().size() - completed;
            strm.printf(intl("  Completed:          %d%n"), completed);
            strm.printf(intl("  Did not Complete:   %d (excluded from summary tables)%n"), didNotComplete);
        }
        strm.println();
        // An agent's completion time is the time the KB records for it against the completion
        // tags.
        OccStats.ValueFunction<OccAgent> compTime = oa -> kb.getTagTime(oa, completionTags);
        OccStats.QuantityStats<OccAgent> compTimes = OccStats.QuantityStats
                .getStats(completedAgents, compTime);
        strm.printf("%s%n", Headers.COMPLETION_TIMES_ALL_OCCS);
        strm.printf(intl("  Min:              %5.1f %s%n"), compTimes.min,
                printAgent.apply(compTimes.minElement));
        strm.printf(intl("  Max:              %5.1f %s%n"), compTimes.max,
                printAgent.apply(compTimes.maxElement));
        strm.printf(intl("  Average:          %5.1f%n"), compTimes.avg);
        strm.printf(intl("  StdDev:           %5.1f%n"), compTimes.stddev);
        strm.println();
        // Each agent belongs to exactly one behavior and one profile group, so the group counts
        // add up to the overall count.
        Function<OccAgent, Collection<BehaviorSim>> groupByBehavior = oa -> Collections.singleton(oa.getOcc().behavior);
        Function<OccAgent, Collection<OccProfileSim>> groupByProfile = oa -> Collections
                .singleton(oa.getOcc().parentProfile);
        strm.println(Headers.COMPLETION_TIMES_BY_BEHAVIOR);
        // Per-group rows and the overall row measure the same completion time; only the set of
        // agents differs.
        printTsvReport(strm, new GroupStatInfo<>(intl("*all behaviors*"),
                completedAgents, groupByBehavior,
                b -> b.name, (oa, behavior) -> compTime.getValue(oa), compTime),
                intl("Behavior"));
        strm.println(Headers.COMPLETION_TIMES_BY_PROFILE);
        printTsvReport(strm, new GroupStatInfo<>(intl("*all profiles*"),
                completedAgents, groupByProfile,
                p -> p.getName(), (oa, profile) -> compTime.getValue(oa), compTime),
                intl("Profile"));
        // The all-occupant distance stats come from OccStats rather than from the completed set
        // used by the grouped tables below.
        OccStats.QuantityStats<OccAgent> travelDistances = stats.getTravelDistanceStats(kb);

        strm.printf("%s%n", Headers.TRAVEL_DISTANCE_ALL_OCCS);
        strm.printf(intl("  Min:              %5.1f %s%n"), travelDistances.min,
                printAgent.apply(travelDistances.minElement));
        strm.printf(intl("  Max:              %5.1f %s%n"), travelDistances.max,
                printAgent.apply(travelDistances.maxElement));
        strm.printf(intl("  Average:          %5.1f%n"), travelDistances.avg);
        strm.printf(intl("  StdDev:           %5.1f%n"), travelDistances.stddev);
        strm.println();
        OccStats.ValueFunction<OccAgent> travelDist = oa -> oa.getOcc().totalDistanceMeters;
        strm.printf("%s%n", Headers.MOVEMENT_DISTANCE_BY_BEHAVIOR);
        printTsvReport(strm, new GroupStatInfo<>(intl("*all behaviors*"),
                completedAgents, groupByBehavior,
                b -> b.name, (oa, behavior) -> travelDist.getValue(oa), travelDist),
                intl("Behavior"));
        strm.printf("%s%n", Headers.MOVEMENT_DISTANCE_BY_PROFILE);
        printTsvReport(strm, new GroupStatInfo<>(intl("*all profiles*"),
                completedAgents, groupByProfile,
                p -> p.getName(), (oa, profile) -> travelDist.getValue(oa), travelDist),
                intl("Profile"));
        if (!longform) {
            return;
        }
        // Both timings are read even when the flag below hides them from the output.
        double startup_time = timeAccum.getTime("STARTUP");
        double cpu_time = timeAccum.getTime("SIMULATION");
        strm.printf(intl("[Components] All:   %d%n"), kb.getNodes().size());
        strm.printf(intl("[Components] Doors: %d%n"), kb.getDoorNodes().size());
        strm.printf(intl("Triangles:          %d%n"), kb.getMesh().getTris().length);
        // Startup and CPU times are printed only when this preference is set, which keeps text
        // output otherwise free of run-dependent timings.
        if (SystemProps.get(InfernoPrefs.INCLUDE_TOUT)) {
            strm.printf(intl("Startup Time:       %1.1fs%n"), startup_time);
            strm.printf(intl("CPU Time:           %1.1fs%n"), cpu_time);
        }
        strm.println();
        // Trigger and target sections are skipped entirely when the model has none, rather than
        // printing empty tables.
        if (!kb.getRootAttractors().isEmpty()) {
            strm.println();
            strm.println(Headers.ATTRACTOR_USAGE_TIME);
            printTsvReport(strm, getAttrGroupStatInfo(kb), intl("Trigger"));
            strm.println();
        }
        if (!kb.getOccTargets().getAll().isEmpty()) {
            strm.println();
            strm.println(Headers.OCCUPANT_TARGET_ACTIVE_USAGE_TIMES);
            printTsvReport(strm, getActiveOccTargetGroupStats(kb), intl("Occupant Target"));
            strm.println();
            strm.println(Headers.OCCUPANT_TARGET_RESERVED_TIMES);
            printTsvReport(strm, getReservedOccTargetGroupStats(kb), intl("Occupant Target"));
            strm.println();
        }
        strm.println(Headers.DOOR_FLOW_RATES);
        TsvOutput doorFlowRates = new TsvOutput();
        doorFlowRates.addRow(intl("Door"), intl("First_In"), intl("Last_Out"),
                intl("Last_Out_Name"), intl("Total_Use"), intl("Flow_Avg"));
        // Second header row carries the units for each column.
        doorFlowRates.addRow("", "(s)", "(s)", "", "(pers)", "(pers/s)");
        for (ANode n : kb.getDoorNodes()) {
            final double tFirst = n.getTimeFirstPersonEntered();
            final double tLast = n.getTimeLastPersonExited();
            final String nLast = n.getNameLastPersonExited();
            final int usage = n.getTotalUsage();
            String flow = "         ";
            // A rate is only computed when the first entry and last exit are more than one second
            // apart, which avoids dividing by zero or a tiny span; e.g. 30 uses from 10.0s to
            // 25.0s gives 30/15 = 2.00 pers/s. Otherwise nine spaces keep the column as wide as
            // the %9.2f value.
            if (1 < tLast - tFirst) {
                flow = String.format("%9.2f", usage / (tLast - tFirst));
            }
            doorFlowRates.addRow(n.annotatedName, String.format("%.1f", tFirst),
                    String.format("%.1f", tLast), (nLast != null) ? nLast : "     ",
                    Integer.toString(usage), flow);
        }
        strm.println(doorFlowRates.toString());
        strm.println(Headers.ROOM_USAGE);
        TsvOutput roomUsage = new TsvOutput();
        roomUsage.addRow(intl("Room"), intl("First_In"), intl("Last_Out"), intl("Last_Out_Name"),
                intl("Total_Use"));
        roomUsage.addRow("", "(s)", "(s)", "", "(pers)");
        // Door nodes are skipped here because they already have their own table above.
        for (ANode n : kb.getNodes()) {
            if (n.isDoor()) {
                continue;
            }
            final double tFirst = n.getTimeFirstPersonEntered();
            final double tLast = n.getTimeLastPersonExited();
            final int usage = n.getTotalUsage();
            final String nLast = n.getNameLastPersonExited();
            roomUsage.addRow(n.annotatedName, String.format("%.1f", tFirst),
                    String.format("%.1f", tLast), (nLast != null) ? nLast : "     ",
                    Integer.toString(usage));
        }
        strm.println(roomUsage.toString());
    }

    /**
     * Builds a GroupStatInfo over every agent ever created from a per-agent map of object to time;
     * an agent appears in each group that is a key of its map, with that map value. An agent with
     * an empty map falls into a single null group, labelled noneStr and measured by how long the
     * agent existed. The overall row uses the sum of the agent's map values, e.g. 12s at trigger A
     * and 8s at B puts the agent in A with 12, in B with 8, and in the overall row with 20.
     */
    private static <T extends Object> GroupStatInfo<T> getGroupStatInfoFromTimeMap(KB kb,
            String allStr, String noneStr,
            Function<OccStats.PerAgentData, Map<T, Double>> getMap, Function<T, String> getName) {
        return new GroupStatInfo<>(allStr, kb.getAllAgentsEver(),
                oa -> getMap.apply(oa.getStats()).isEmpty() ? Collections.singleton(null)
                        : getMap.apply(oa.getStats()).keySet(),
                attr -> (attr != null) ? getName.apply(attr) : noneStr,
                (oa, attr) -> (attr != null)
                        ? getMap.apply(oa.getStats()).getOrDefault(attr, 0.0)
                        : kb.getOccStats().getExistanceTime(kb, oa),
                oa -> getTotalTime(getMap.apply(oa.getStats())));
    }

    /**
     * Sums all times in the map; an empty map gives 0.0.
     */
    private static double getTotalTime(Map<?, Double> timeMap) {
        return timeMap.values().stream().mapToDouble(d -> d).sum();
    }

    /**
     * Trigger times per agent come from the attractorTime map in its per-agent stats.
     */
    private static GroupStatInfo<AttractorSim> getAttrGroupStatInfo(KB kb) {
        return getGroupStatInfoFromTimeMap(kb, intl("*all used triggers*"), intl("*no triggers*"),
                stats -> stats.attractorTime, attr -> attr.name);
    }

    /**
     * Same report shape as the reserved variant, differing only in which per-agent map is read.
     */
    private static GroupStatInfo<OccTarget> getActiveOccTargetGroupStats(KB kb) {
        return getOccTargetGroupStats(kb, stats -> stats.occTargetTimeActive);
    }

    private static GroupStatInfo<OccTarget> getReservedOccTargetGroupStats(KB kb) {
        return getOccTargetGroupStats(kb, stats -> stats.occTargetTimeReserved);
    }

    private static GroupStatInfo<OccTarget> getOccTargetGroupStats(KB kb,
            Function<OccStats.PerAgentData, Map<OccTarget, Double>> getMap) {
        return getGroupStatInfoFromTimeMap(kb, intl("*all used occupant targets*"),
                intl("*no occupant targets*"), getMap, target -> target.name);
    }

    /**
     * Writes one TSV table: a header row, one row per group in name order, then the overall row
     * for all agents using getAllStats. Count is the number of agents in the row's set.
     */
    private static <GroupT extends Object> void printTsvReport(PrintStream strm,
            GroupStatInfo<GroupT> gi, String typeName) {
        Function<OccAgent, String> quoteAgent = a -> (a != null) ? ("\"" + a.getName() + "\"") : "";
        String[] statCols = { typeName, intl("Count"), intl("Min"), intl("Min_Name"),
                intl("Max"), intl("Max_Name"), intl("Avg"), intl("StdDev") };
        Map<GroupT, Collection<OccAgent>> groups = getReportingGroups(gi.agents,
                gi.groupFunc, gi.groupFormatter);
        TsvOutput tsv = new TsvOutput();
        tsv.addRow(statCols);
        TriConsumer<String, Collection<OccAgent>, OccStats.QuantityStats<OccAgent>> addStats
                = (groupName, groupAgents, result) -> {
                    tsv.addRow(groupName, Integer.toString(groupAgents.size()),
                            String.format("%.1f", result.min), quoteAgent.apply(result.minElement),
                            String.format("%.1f", result.max), quoteAgent.apply(result.maxElement),
                            String.format("%.1f", result.avg),
                            String.format("%.1f", result.stddev));
                    if (result.min == 0) {
                        LOGGER.log(Level.INFO, "...");
                    }
                };
        // For each group, values are taken with the group passed in, so an agent in several groups
        // is measured separately in each.
        for (Map.Entry<GroupT, Collection<OccAgent>> entry : groups.entrySet()) {
            GroupT group = entry.getKey();
            OccStats.QuantityStats<OccAgent> result = OccStats.QuantityStats
                    .getStats(entry.getValue(), oa -> gi.valueFunc.apply(oa, group));
            addStats.accept(gi.groupFormatter.apply(group), entry.getValue(), result);
        }
        // The overall row is computed over gi.agents as a whole, not by combining the group rows.
        addStats.accept(gi.allName, gi.agents,
                OccStats.QuantityStats.getStats(gi.agents, gi.getAllStats));

        strm.println(tsv.toString());
    }

    /*
     * write summary in JSON format
     */
    public static void printSummaryJson(KB kb, TimeAccum timeAccum) throws FileNotFoundException {

        try (PrintStream strmSummary = Output.openTxtStream(kb.getParams().out_summary_json)) {
            JSONObject obj = getSummaryAsJson(kb, timeAccum);
            strmSummary.println(obj.toJSONString());
        }
    }

    /**
     * Unquoted variant for JSON, where the JSON library handles quoting; an absent agent becomes
     * an empty string.
     */
    private static String printAgent(OccAgent a) {
        return (a != null) ? a.getName() : "";
    }
    
    /**
     * Builds the JSON summary, always with every section the long text form has, and always with
     * startup and CPU times, unlike the text form where a preference gates them.
     */
    public static JSONObject getSummaryAsJson(KB kb, TimeAccum timeAccum) {
        JSONObject obj = new JSONObject();
        obj.put("simulation", getBaseName(kb));
        obj.put("version", Version.REVISION);
        obj.put("mode", getModeDesc(kb));
        obj.put("total_occupants", kb.getOccs().size());
        
        obj.put("components_all", kb.getNodes().size());
        obj.put("components_doors", kb.getDoorNodes().size());
        
        obj.put("triangles", kb.getMesh().getTris().length);
        
        obj.put("startup_time", String.format("%1.1f",timeAccum.getTime("STARTUP")));
        obj.put("cpu_time", String.format("%1.1f",timeAccum.getTime("SIMULATION")));

        Collection<Tag> completionTags = kb.getCompletionTags();

        Collection<OccAgent> completedAgents = map(kb.getCompletedOccs(), p -> p.v1);
        // These two keys are present only when some agent did not complete, so readers must treat
        // them as optional.
        if (completedAgents.size() < kb.getAllAgentsEver().size()) {
            int completed = completedAgents.size();
            int didNotComplete = kb.getAllAgentsEver().size() - completed;
            obj.put("Completed", completed);
            obj.put("Did not Complete", didNotComplete);
        }

        OccStats.ValueFunction<OccAgent> compTime = oa -> kb.getTagTime(oa, completionTags);
        // Completion stats over completed agents go under "completion_times_all", with the min and
        // max values keyed "time".
        addStatsReportJson(obj, "completion_times_all", "time",
                OccStats.QuantityStats.getStats(completedAgents, compTime));

        Function<OccAgent, Collection<BehaviorSim>> groupByBehavior = oa -> Collections.singleton(oa.getOcc().behavior);
        addGroupStatsReportJson(obj, new StatsKeys("completion_times_behavior", "behavior", "time"),
                new GroupStatInfo<>(intl("*all behaviors*"),
                completedAgents, groupByBehavior,
                b -> b.name, (oa, group) -> compTime.getValue(oa), compTime));

        Function<OccAgent, Collection<OccProfileSim>> groupByProfile = oa -> Collections
                .singleton(oa.getOcc().parentProfile);
        addGroupStatsReportJson(obj, new StatsKeys("completion_times_profile", "profile", "time"),
                new GroupStatInfo<>(intl("*all profiles*"),
                completedAgents, groupByProfile,
                p -> p.getName(), (oa, group) -> compTime.getValue(oa), compTime));

        addStatsReportJson(obj, "movement_distances_all", "distance",
                kb.getOccStats().getTravelDistanceStats(kb));

        OccStats.ValueFunction<OccAgent> travelDist = oa -> oa.getOcc().totalDistanceMeters;
        addGroupStatsReportJson(obj, new StatsKeys("movement_distances_behavior", "behavior", "distance"),
                new GroupStatInfo<>(intl("*all behaviors*"), completedAgents,
                groupByBehavior, b -> b.name, (oa, group) -> travelDist.getValue(oa), travelDist));

        // The key here is singular "movement_distance_profile", unlike the plural
        // "movement_distances_behavior" above; readers must use the exact strings.
        addGroupStatsReportJson(obj, new StatsKeys("movement_distance_profile", "profile", "distance"),
                new GroupStatInfo<>(intl("*all profiles*"), completedAgents,
                groupByProfile, p -> p.getName(), (oa, group) -> travelDist.getValue(oa), travelDist));
        
        if (!kb.getRootAttractors().isEmpty()) {
            addGroupStatsReportJson(obj, new StatsKeys("trigger_usage_time", "trigger", "time"), getAttrGroupStatInfo(kb));
        }
        if (!kb.getOccTargets().getAll().isEmpty()) {
            addGroupStatsReportJson(obj, new StatsKeys("occupant_locations_active_usage_time", "occupant_location", "time"), getActiveOccTargetGroupStats(kb));
            addGroupStatsReportJson(obj, new StatsKeys("occupant_locations_reserved_time", "occupant_location", "time"), getReservedOccTargetGroupStats(kb));
        }
                
        JSONArray dfrArray = new JSONArray();
        for (ANode n : kb.getDoorNodes()) {
            final double tFirst = n.getTimeFirstPersonEntered();
            final double tLast = n.getTimeLastPersonExited();
            final String nLast = n.getNameLastPersonExited();
            final int usage = n.getTotalUsage();
            String flow = "";
            // Same more-than-one-second rule as the text table, but an empty string replaces the
            // padding when no rate is computed.
            if (1 < tLast - tFirst) {
                flow = formatter.format(usage / (tLast - tFirst));
            }
            JSONObject doorFlowRateItems = new JSONObject();
            doorFlowRateItems.put("door", n.annotatedName);
            doorFlowRateItems.put("first_in", formatter.format(tFirst));
            doorFlowRateItems.put("last_out", formatter.format(tLast));
            doorFlowRateItems.put("last_out_name", (nLast != null) ? nLast : "");
            doorFlowRateItems.put("total_use", usage);
            doorFlowRateItems.put("flow_avg", flow);
            dfrArray.add(doorFlowRateItems);
        }
        obj.put("door_flow_rates", dfrArray);
        
        JSONArray ruArray = new JSONArray();
        for (ANode n : kb.getNodes()) {
            if (n.isDoor()) {
                continue;
            }
            final double tFirst = n.getTimeFirstPersonEntered();
            final double tLast = n.getTimeLastPersonExited();
            final int usage = n.getTotalUsage();
            final String nLast = n.getNameLastPersonExited();
            
            JSONObject roomUsageItems = new JSONObject();
            roomUsageItems.put("room", n.annotatedName);
            roomUsageItems.put("first_in", formatter.format(tFirst));
            roomUsageItems.put("last_out", formatter.format(tLast));
            // Room entries use five spaces for a missing name while door entries use an empty
            // string.
            roomUsageItems.put("last_out_name", (nLast != null) ? nLast : "     ");
            roomUsageItems.put("total_use", usage);
            ruArray.add(roomUsageItems);
        }
        obj.put("room_usage", ruArray);
        return obj;
    }

    /**
     * Adds obj[statsName] = {min:{quantityName, name}, max:{quantityName, name}, average, stdDev},
     * all numbers formatted as strings.
     */
    private static void addStatsReportJson(JSONObject obj, String statsName, String quantityName,
            OccStats.QuantityStats<OccAgent> stats) {
        JSONObject movement = new JSONObject();
        JSONObject movementItems = new JSONObject();
        
        JSONObject movemin = new JSONObject();
        JSONObject moveminItems = new JSONObject();
        moveminItems.put(quantityName, formatter.format(stats.min));
        moveminItems.put("name",printAgent(stats.minElement));
        movemin.put("min", moveminItems);
        // The temporary single-key objects are merged with putAll, so the net effect is one "min"
        // and one "max" key in movementItems.
        movementItems.putAll(movemin);

        JSONObject movemax = new JSONObject();
        JSONObject movemaxItems = new JSONObject();
        movemaxItems.put(quantityName, formatter.format(stats.max));
        movemaxItems.put("name",printAgent(stats.maxElement));
        movemax.put("max", movemaxItems);
        movementItems.putAll(movemax);
        
        movementItems.put("average", formatter.format(stats.avg));
        movementItems.put("stdDev", formatter.format(stats.stddev));
        
        movement.put(statsName, movementItems);
        
        obj.putAll(movement);
    }

    /**
     * Adds obj[category] as an array with one object per group in name order followed by the
     * overall entry; each object has the group label under groupType plus count, min, max, avg and
     * stdDev. Note "avg" here versus "average" in addStatsReportJson.
     */
    private static <GroupT extends Object> void addGroupStatsReportJson(JSONObject obj, StatsKeys statsKeys, GroupStatInfo<GroupT> gi) {
        JSONArray groupArray = new JSONArray();
        Map<GroupT, Collection<OccAgent>> groups = getReportingGroups(gi.agents, gi.groupFunc, gi.groupFormatter);
        TriConsumer<String, Collection<OccAgent>, OccStats.QuantityStats<OccAgent>> addEntry
                = (groupName, groupAgents, gStats) -> {

                    JSONObject minItems = new JSONObject();
                    minItems.put(statsKeys.quantityName, formatter.format(gStats.min));
                    minItems.put("name", printAgent(gStats.minElement));

                    JSONObject maxItems = new JSONObject();
                    maxItems.put(statsKeys.quantityName, formatter.format(gStats.max));
                    maxItems.put("name", printAgent(gStats.maxElement));

                    JSONObject groupItems = new JSONObject();
                    groupItems.put(statsKeys.groupType, groupName);
                    groupItems.put("count", groupAgents.size());
                    groupItems.put("min", minItems);
                    groupItems.put("max", maxItems);
                    groupItems.put("avg", formatter.format(gStats.avg));
                    groupItems.put("stdDev", formatter.format(gStats.stddev));
                    groupArray.add(groupItems);
                };
        for (Map.Entry<GroupT, Collection<OccAgent>> entry : groups.entrySet()) {
            GroupT group = entry.getKey();
            OccStats.QuantityStats<OccAgent> groupStats = OccStats.QuantityStats
                    .getStats(entry.getValue(), oa -> gi.valueFunc.apply(oa, group));
            addEntry.accept(gi.groupFormatter.apply(group), entry.getValue(), groupStats);
        }
        
        addEntry.accept(gi.allName, gi.agents, OccStats.QuantityStats.getStats(gi.agents, gi.getAllStats));
        obj.put(statsKeys.category, groupArray);
    }
    
    /**
     * Buckets agents by the groups groupFunc returns and orders the buckets by their formatted
     * name, with the null group last. Grouping is by object identity, so two distinct group
     * objects with the same name form two separate buckets with equal labels.
     */
    private static <GroupT extends Object> Map<GroupT, Collection<OccAgent>> getReportingGroups(
            Collection<OccAgent> agents, Function<OccAgent, Collection<GroupT>> groupFunc,
            Function<GroupT, String> groupFormatter) {
        // IdentityHashMap accepts the null key used for agents with no groups.
        Map<GroupT, List<OccAgent>> groups = new IdentityHashMap<>();
        for (OccAgent oa : agents) {
            Collection<GroupT> names = groupFunc.apply(oa);
            for (GroupT name : names) {
                groups.computeIfAbsent(name, key -> new ArrayList<>())
                        .add(oa);
            }
        }
        
        List<GroupT> names = new ArrayList<>(groups.keySet());
        // Nulls are ordered before the formatter is called, so groupFormatter never sees null
        // here; the g1 == g2 check also covers two nulls.
        Collections.sort(names, (g1, g2) -> {
                if (g1 == g2) {
                    return 0;
                }
                if (g1 == null) {
                    return 1;
                }
                if (g2 == null) {
                    return -1;
                }
                return groupFormatter.apply(g1).compareTo(groupFormatter.apply(g2));
            });
        // Entries are put in the sorted order; remove hands each bucket over without copying the
        // list.
        Map<GroupT, Collection<OccAgent>> sortedGroups = new LinkedIdentityHashMap<>();
        for (GroupT name : names) {
            sortedGroups.put(name, groups.remove(name));
        }
        return sortedGroups;
    }
    
    /**
     * Keeps only the part after the last path separator; with no separator lastIndexOf gives -1,
     * so the whole string is kept.
     */
    private static String getBaseName(KB kb) {
        String name = kb.getParams().out_snapshot_base;
        name = name.substring(name.lastIndexOf(System.getProperty("file.separator")) + 1);
        return name;
    }

    private static String getModeDesc(KB kb) {
        Param param = kb.getParams();
        String mode;
        // Steering mode is labelled flow-limited only when every door is a queuing door, checked
        // by equal counts; otherwise the SFPE label depends on collision handling.
        if (param.reactive_steering) {
            if (kb.getQueuingDoors().size() == kb.getDoorNodes().size()) {
                mode = intl("Steering (Flow-limited)");
            } else {
                mode = intl("Steering");
            }
        } else {
            mode = (param.handle_collisions) ? intl("SFPE (Prevent Collisions)") : intl("SFPE (Basic)");
        }
        return mode;
    }
    
    /**
     * Localized section titles; toString returns the text, so println(header) prints the title
     * directly.
     */
    public static enum Headers {
        ATTRACTOR_USAGE_TIME(intl("Trigger Usage Times (s):")),
        COMPLETION_TIMES_ALL_OCCS(intl("Completion Times for All Occupants (s):")),
        COMPLETION_TIMES_BY_BEHAVIOR(intl("Completion Times by Behavior (s):")),
        COMPLETION_TIMES_BY_PROFILE(intl("Completion Times by Profile (s):")),
        DISTANCE(intl("Distance (m)")),
        DOOR_FLOW_RATES(intl("Door Flow Rates:")),
        MOVEMENT_DISTANCE_BY_BEHAVIOR(intl("Movement Distance by Behavior (m):")),
        MOVEMENT_DISTANCE_BY_PROFILE(intl("Movement Distance by Profile (m):")),
        OCCUPANT_TARGET_ACTIVE_USAGE_TIMES(intl("Occupant Target Active Usage Times (s):")),
        OCCUPANT_TARGET_RESERVED_TIMES(intl("Occupant Target Reserved Times (s):")),
        ROOM_USAGE(intl("Room Usage:")),
        SUMMARY(intl("***SUMMARY***SUMMARY***SUMMARY***SUMMARY***SUMMARY***")),
        TIME(intl("Time (s)")),
        TRAVEL_DISTANCE_ALL_OCCS(intl("Travel Distances for All Occupants (m):")),
        ;
        private String text;

        private Headers(String txt) {
            text = txt;
        }
        public String toString() {
            return text;
        }
    }

    /**
     * JSON field names for a grouped section: category is the top-level key, groupType holds the
     * group label, and quantityName keys the min and max values.
     */
    private static class StatsKeys {
        public final String category;
        public final String groupType;
        public final String quantityName;

        public StatsKeys(String category, String groupType, String quantName) {
            this.category = category;
            this.groupType = groupType;
            this.quantityName = quantName;
        }
    }

    /**
     * Describes one grouped report: allName labels the overall row, groupFunc maps an agent to its
     * groups (zero, one or several), groupFormatter gives the label that also sets the sort order,
     * valueFunc measures an agent within a group, and getAllStats measures it for the overall row.
     */
    private static class GroupStatInfo<GroupT> {
        public final String allName;
        public final Collection<OccAgent> agents;
        public final Function<OccAgent, Collection<GroupT>> groupFunc;
        public final Function<GroupT, String> groupFormatter;
        public final BiFunction<OccAgent, ? super GroupT, Double> valueFunc;
        public final OccStats.ValueFunction<OccAgent> getAllStats;
        public GroupStatInfo(String allName, Collection<OccAgent> agents,
                Function<OccAgent, Collection<GroupT>> groupFunc,
                Function<GroupT, String> groupFormatter, BiFunction<OccAgent, ? super GroupT, Double> valueFunc,
                OccStats.ValueFunction<OccAgent> getAllStats) {
            this.allName = allName;
            this.agents = agents;
            this.groupFunc = groupFunc;
            this.groupFormatter = groupFormatter;
            this.valueFunc = valueFunc;
            this.getAllStats = getAllStats;
        }
    }
}
