/*
 * Runs a simulation of the model. run saves it, loads it with Engine.load and sets the debug flag.
 * simulate then runs an Engine and waits for it, while a non-modal dialog shows the simulated time
 * and offers Cancel, and reports the end time or the failure through message. simulate is also
 * called when resuming from a snapshot. COUNT tracks how many simulate calls are in progress.
 */
package merlin.actions;

import inferno.sim.*;
import inferno.sim.profiling.TimeAccum;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.*;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class RunInferno extends AMerlinOp
{
    public static final UIHook UI_HOOK_RUN=new UIHook(new RunInferno(false), "&Run Simulation");
    public static final UIHook UI_HOOK_DEBUG=new UIHook(new RunInferno(true), "Run Simulation (Debug)");

    /**
     * Incremented on entry to simulate and decremented in finally, so it falls back after both
     * success and failure.
     */
    public static final AtomicInteger COUNT=new AtomicInteger();

    private final boolean d_debug;

    private RunInferno(boolean debug)
    {
        d_debug=debug;
    }

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        // A cancelled or failed save stops here, because the engine loads from md.filename, which
        // a successful save sets.
        if(!Save.saveToFile(app, md, false))
            return;
        KB kb;
        try
        {
            kb=Engine.load(new File(md.filename));
            kb.getParams().debug=d_debug;
        }
        catch(Exception e)
        {
            message(app, "The simulation can't start: "+e.getMessage());
            return;
        }
        simulate(app, kb);
    }

    static void simulate(MerlinApp app, KB kb)
    {
        COUNT.incrementAndGet();
        JDialog dlg=null;
        try
        {
            Engine e=new Engine(kb, kb.getParams(), new TimeAccum());
            JLabel time=new JLabel("Simulation time: 0 s");
            // With a null app no dialog is built and the run proceeds without one.
            if(app!=null)
            {
                JOptionPane pane=new JOptionPane(time, JOptionPane.PLAIN_MESSAGE, 0, null, new String[]{"Cancel"});
                // Pressing Cancel changes the pane's value, which cancels the engine.
                pane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, v->e.cancel());
                dlg=pane.createDialog(app.getMainFrame(), "Simulating "+new File(kb.getParams().out_snapshot_base).getName());
                dlg.setModal(false);
                dlg.setVisible(true);
            }
            // The callback, registered with argument 1, rewrites the label with the current
            // simulated time rounded to whole seconds.
            e.setTimedCallback(1, ()->time.setText(String.format("Simulation time: %.0f s", kb.getCurrentSimTime())));
            e.run(null);
            // join waits for the run to finish, so a caught engine exception is rethrown and the
            // end time is read only after completion.
            e.join();
            e.throwCaughtExceptionIfPresent();
            message(app, String.format("The simulation ended at %.1f s.", kb.getCurrentSimTime()));
        }
        catch(Throwable t)
        {
            message(app, "The simulation failed: "+t);
        }
        finally
        {
            COUNT.decrementAndGet();
            // The dialog is disposed on every path, including failure.
            if(dlg!=null)
                dlg.dispose();
        }
    }
}
