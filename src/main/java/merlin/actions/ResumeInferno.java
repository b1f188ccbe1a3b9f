/*
 * Resumes a simulation from the snapshot file that results finds for the model. It deserializes
 * the stored object, deletes the file and passes the object to RunInferno.simulate.
 */
package merlin.actions;

import inferno.sim.KB;

import java.io.*;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class ResumeInferno extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new ResumeInferno(), "Resume Simulation");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        File f=results(app, md, ".snapshot");
        if(f==null)
            return;
        KB kb;
        try(ObjectInputStream in=new ObjectInputStream(new FileInputStream(f)))
        {
            kb=(KB)in.readObject();
        }
        catch(Exception e)
        {
            message(app, "Could not read "+f+": "+e);
            return;
        }
        // The file is deleted only after a successful read; a failed read reports the error and
        // keeps the file.
        f.delete();
        RunInferno.simulate(app, kb);
    }
}
