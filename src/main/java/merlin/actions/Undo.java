/*
 * Undo and redo for the model. The two hooks step one entry at a time. Menus and drop-down buttons
 * list the entries from md.getUndoNames and undo or redo as many steps as the chosen item's
 * position. A preference observer copies the undo-level preference into the model's undo limit
 * when it is built and on each preference-change event. The redo classes are subclasses that only
 * pass redo=true.
 */
package merlin.actions;

import java.awt.Container;

import javax.swing.*;

import merlin.*;
import merlin.data.MerlinData;

import thunderheadeng.gui.DropDownButton;
import thunderheadeng.util.*;

public class Undo extends AMerlinOp
{
    public static final UIHook UI_HOOK_UNDO_MAJOR=new UIHook(new Undo(false), "&Undo", 0);
    public static final UIHook UI_HOOK_REDO_MAJOR=new UIHook(new Undo(true), "&Redo", 0);

    private final boolean d_redo;

    private Undo(boolean redo)
    {
        d_redo=redo;
    }

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        md.undo(1, d_redo);
    }

    /**
     * Rebuilds the container from scratch on every call, so the item at position k, counting from
     * 1, undoes or redoes k steps, following the order of getUndoNames.
     */
    private static void fill(Container menu, MerlinData md, boolean redo)
    {
        menu.removeAll();
        for(String name : md.getUndoNames(redo))
        {
            // Counted before the add, so the first item gets 1 and the second gets 2.
            int steps=menu.getComponentCount()+1;
            JMenuItem item=new JMenuItem(name);
            item.addActionListener(e->md.undo(steps, redo));
            menu.add(item);
        }
    }

    public static class StackSizePrefObserver implements IEventObserver
    {
        private final MerlinApp d_app;

        public StackSizePrefObserver(MerlinApp app)
        {
            d_app=app;
            // Called with null so the limit takes effect at once, before any event arrives.
            update(null);
        }

        @Override
        public void update(Events e)
        {
            if(e==null||e.getKey()==MerlinData.PREFS_CHANGED)
                d_app.getData().setUndoLimit(d_app.getPrefs().get(MerlinPrefs.UNDO_LEVELS));
        }
    }

    public static class RecentUndosAction
    {
        private final JMenu d_menu;

        public RecentUndosAction(MerlinData md)
        {
            this(md, false);
        }

        RecentUndosAction(MerlinData md, boolean redo)
        {
            d_menu=new JMenu(redo ? "Recent Redos" : "Recent Undos")
            {
                @Override
                public void setPopupMenuVisible(boolean b)
                {
                    // Refilling just before the popup shows keeps the list in step with the
                    // model's current history.
                    fill(getPopupMenu(), md, redo);
                    super.setPopupMenuVisible(b);
                }
            };
        }

        public JMenu getMenu()
        {
            return d_menu;
        }
    }

    public static class RecentRedosAction extends RecentUndosAction
    {
        public RecentRedosAction(MerlinData md)
        {
            super(md, true);
        }
    }

    public static class UndoDropdownButton extends DropDownButton
    {
        private final MerlinData d_data;
        private final boolean d_redo;

        public UndoDropdownButton(MerlinData md)
        {
            this(md, false);
        }

        UndoDropdownButton(MerlinData md, boolean redo)
        {
            super(redo ? "Redo" : "Undo");
            d_data=md;
            d_redo=redo;
        }

        @Override
        protected void fillMenu()
        {
            // Uses the same fill as the menus, applied to the button's own menu.
            fill(menu, d_data, d_redo);
        }
    }

    public static class RedoDropdownButton extends UndoDropdownButton
    {
        public RedoDropdownButton(MerlinData md)
        {
            super(md, true);
        }
    }
}
