/*
 * Starts an external results viewer as a separate process, passing it the model's filename and the
 * occupants CSV that results locates.
 */
package merlin.actions;

import java.io.*;
import java.util.*;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class Behemoth extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new Behemoth(), "View Results");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        File occs=results(app, md, "_occupants.csv");
        if(occs==null)
            return;
        // The results.viewer system property overrides the default command, which runs
        // results.ResultsViewer on this JVM's class path. The command is split on single spaces
        // into arguments.
        String viewer=System.getProperty("results.viewer", "java -cp "+System.getProperty("java.class.path")+" results.ResultsViewer");
        List<String> cmd=new ArrayList<>(Arrays.asList(viewer.split(" ")));
        cmd.add(md.filename);
        cmd.add(occs.getPath());
        try
        {
            // inheritIO shares this process's console, and start returns without waiting for the
            // viewer.
            new ProcessBuilder(cmd).inheritIO().start();
        }
        catch(IOException e)
        {
            message(app, "Could not start the results viewer ("+viewer+"): "+e);
        }
    }
}
