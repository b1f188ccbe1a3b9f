/*
 * Writes the model to a file through MerlinOOS. A chooser filtered on pth is used when the model
 * has no filename or saveAs is set. After the write it records the path, clears the modified flag,
 * notifies listeners and adds the file to the MRU menu.
 */
package merlin.actions;

import java.io.*;

import merlin.*;
import merlin.data.MerlinData;
import merlin.io.MerlinOOS;

public class Save extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new Save(), "&Save");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        saveToFile(app, md, false);
    }

    /**
     * Returns true only after a successful write. A cancelled chooser or an IOException returns
     * false and leaves filename and modified unchanged.
     */
    public static boolean saveToFile(MerlinApp app, MerlinData md, boolean saveAs)
    {
        File f=md.filename==null||saveAs ? chooseFile(app, true, "pth") : new File(md.filename);
        if(f==null)
            return false;
        try(MerlinOOS out=new MerlinOOS(new FileOutputStream(f)))
        {
            out.writeModel(md);
        }
        catch(IOException e)
        {
            message(app, String.format(Intl.intl("Could not save %s: %s"), f, e));
            return false;
        }
        md.filename=f.getPath();
        md.modified=false;
        md.changed(MerlinData.MODIFIED_CHANGED);
        if(app!=null)
            app.getMruMenu().addFile(md.filename);
        return true;
    }
}
