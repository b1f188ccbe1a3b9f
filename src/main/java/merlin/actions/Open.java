/*
 * Opens a model file. run first lets the app offer to save changes, then asks for a file. open
 * reads it with MerlinIO into md, records the path, fires a modified-changed event and adds the
 * path to the recent-files menu; any failure shows a message and returns false.
 */
package merlin.actions;

import java.io.*;

import merlin.*;
import merlin.data.MerlinData;
import merlin.io.MerlinIO;

public class Open extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new Open(), "&Open...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        File f=app.promptSaveIfModified() ? chooseFile(app, false, "pth") : null;
        if(f!=null)
            open(app, md, f.getPath());
    }

    public static boolean open(MerlinApp app, MerlinData md, String path)
    {
        try(InputStream in=new FileInputStream(path))
        {
            md.load(MerlinIO.read(in));
        }
        catch(Exception e)
        {
            message(app, String.format(Intl.intl("Could not open %s: %s"), path, e));
            return false;
        }
        // Set after load, because load clears filename.
        md.filename=path;
        md.changed(MerlinData.MODIFIED_CHANGED);
        // A null app skips the menu update.
        if(app!=null)
            app.getMruMenu().addFile(path);
        return true;
    }
}
