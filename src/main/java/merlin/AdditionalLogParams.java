/*
 * Supplies extra crash-log entries: the Java version, plus the open model's filename and modified
 * value. Both model entries are null when no model is loaded. The LinkedHashMap keeps the entries
 * in insertion order.
 */
package merlin;

import java.util.*;

import merlin.data.MerlinData;

import thunderheadeng.gui.CrashCatcher;

public class AdditionalLogParams implements CrashCatcher.ILogParams
{
    public static final AdditionalLogParams INSTANCE=new AdditionalLogParams();

    @Override
    public Map<String,String> get()
    {
        Map<String,String> m=new LinkedHashMap<>();
        MerlinData md=MerlinApp.getAppData();
        m.put("Java", System.getProperty("java.version"));
        m.put("Model", md==null ? null : md.filename);
        m.put("Modified", md==null ? null : String.valueOf(md.modified));
        return m;
    }
}
