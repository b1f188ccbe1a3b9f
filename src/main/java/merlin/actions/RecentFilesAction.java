/*
 * Builds the recent-files menu from stored RecentFiles.N properties and writes the menu's list
 * back to properties when store is called.
 */
package merlin.actions;

import java.util.*;

import merlin.*;
import merlin.data.MerlinData;

import thunderheadeng.gui.MRUMenu;
import thunderheadeng.util.TeciProps;

public class RecentFilesAction
{
    private final MRUMenu d_menu;

    public RecentFilesAction(MerlinData md, TeciProps props)
    {
        // Choosing a file opens it only after the save prompt allows it.
        d_menu=new MRUMenu(Intl.intl("Recent Files"), f->UIHook.run(null, f, (app, m)->{
            if(app.promptSaveIfModified())
                Open.open(app, m, f);
        }, 0));
        List<String> files=new ArrayList<>();
        // Reads keys from index 0 until the first gap. Inserting at the front reverses the stored
        // order before the files are added to the menu.
        for(int i=0;props.getProperty("RecentFiles."+i)!=null;i++)
            files.add(0, props.getProperty("RecentFiles."+i));
        files.forEach(d_menu::addFile);
    }

    public MRUMenu getMenu()
    {
        return d_menu;
    }

    public void store(TeciProps props)
    {
        // Writes files in the menu's current order; stored keys beyond the current count stay as
        // they were.
        for(int i=0;i<d_menu.getFiles().size();i++)
            props.setProperty("RecentFiles."+i, d_menu.getFiles().get(i));
    }
}
