/*
 * One action class with six modes chosen by d_what. Modes 0 to 3 list all objects of KINDS[d_what]
 * with New, Delete, Rename, Properties and Close buttons. Each button runs the matching hook's op
 * directly on this thread, and the list reopens until Close. Mode 5 lists the animation library
 * entries once. Mode 4 edits each library's folder list and rescans it, with no list dialog.
 */
package merlin.actions;

import java.io.File;
import java.util.*;
import java.util.stream.Collectors;

import javax.swing.*;

import merlin.data.MerlinObject;
import merlin.data.MerlinObject.Kind;
import merlin.gui.PropTable;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class EditObjects extends AMerlinOp
{
    public static final UIHook UI_HOOK_LIBRARIES=new UIHook(new EditObjects(4), "Libraries...");
    public static final UIHook UI_HOOK_ANIMATIONS=new UIHook(new EditObjects(5), "Animations...");
    public static final UIHook UI_HOOK_PROFILE=new UIHook(new EditObjects(0), "Edit Profiles...");
    public static final UIHook UI_HOOK_VEHICLE_SHAPE=new UIHook(new EditObjects(1), "Edit Vehicle Shapes...");
    public static final UIHook UI_HOOK_ASSISTED_EVAC_TEAM=new UIHook(new EditObjects(2), "Edit Assisted Evacuation Teams...");
    public static final UIHook UI_HOOK_OCC_GROUP_TYPES=new UIHook(new EditObjects(3), "Edit Occupant Group Types...");

    private final int d_what;

    private EditObjects(int what)
    {
        d_what=what;
    }

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        if(d_what==4)
        {
            Map<String,Object> v=new LinkedHashMap<>();
            List<MerlinData.Library> libs=List.of(md.materials, md.animations);
            // Each library's folders are shown as one text value, joined with the platform path
            // separator.
            libs.forEach(l->v.put(l.name, l.dirs.stream().map(File::getPath).collect(Collectors.joining(File.pathSeparator))));
            if(PropTable.edit(app.getMainFrame(), "Libraries", v))
                for(MerlinData.Library l : libs)
                {
                    l.dirs.clear();
                    Arrays.stream(((String)v.get(l.name)).split(File.pathSeparator)).map(File::new).forEach(l.dirs::add);
                    l.scan();
                }
        }
        // Starting c at 4 skips the list in mode 4, and mode 5 forces c to 4 below, so only modes
        // 0 to 3 repeat until Close.
        for(int c=d_what==4 ? 4 : 0;c<4;)
        {
            JList<Object> list=new JList<>(d_what==5 ? md.animations.entries.toArray() : md.all(KINDS[d_what]).toArray());
            c=JOptionPane.showOptionDialog(app.getMainFrame(), new JScrollPane(list), d_what==5 ? "Animations" : KINDS[d_what].toString(), 0, JOptionPane.PLAIN_MESSAGE, null,
                    new String[]{"New", "Delete", "Rename", "Properties", "Close"}, null);
            c=d_what==5 ? 4 : c;
            // Buttons 0 to 3 act on the highlighted item, so it becomes the selection; any other
            // result clears the selection.
            md.setSelection(list.getSelectedValue()==null||c<0||c>3 ? List.of() : List.of((MerlinObject)list.getSelectedValue()));
            if(c>=0&&c<4)
                (c==0 ? NEW[d_what] : c==1 ? Delete.UI_HOOK : c==2 ? RenameAction.UI_HOOK : EditProps.UI_HOOK).getMerOp().run(app, md);
        }
    }

    /**
     * KINDS and NEW are parallel arrays, both indexed by d_what in modes 0 to 3.
     */
    private static final Kind[] KINDS={Kind.PROFILE, Kind.VEHICLE_SHAPE, Kind.ASSISTED_EVAC_TEAM, Kind.OCC_GROUP_TYPE};
    private static final UIHook[] NEW={NewObject.UI_HOOK_PROFILE, NewObject.UI_HOOK_VEHICLE_SHAPE, NewObject.UI_HOOK_ASSISTED_EVAC_TEAM, NewObject.UI_HOOK_OCCGROUP_TYPE};
}
