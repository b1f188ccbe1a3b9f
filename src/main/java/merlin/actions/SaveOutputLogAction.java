/*
 * Lets the user pick a txt file and writes the application's output log text into it. A cancelled
 * chooser writes nothing, and a write failure is reported through message with the file and the
 * exception.
 */
package merlin.actions;

import java.io.*;
import java.nio.file.Files;

import merlin.*;
import merlin.data.MerlinData;

import thunderheadeng.gui.Application;

public class SaveOutputLogAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SaveOutputLogAction(), "Save Output &Log...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        File f=chooseFile(app, true, "txt");
        try
        {
            if(f!=null)
                Files.writeString(f.toPath(), Application.getOutputLog());
        }
        catch(IOException e)
        {
            message(app, String.format(Intl.intl("Could not save %s: %s"), f, e));
        }
    }
}
