/*
 * Wraps a MerlinOp as a Swing action. Each constructor registers the hook in
 * MerlinActionMap.ACTIONS, keyed by the op's class name and the localized label. Firing the action
 * calls run, which invokes the op with the current app and data. It runs on a new thread named
 * after the label when WORKER is set (the default), otherwise on the calling thread. Any
 * RuntimeException or Error is logged and shown to the user.
 */
package merlin.actions;

import java.awt.event.ActionEvent;
import java.util.logging.*;

import javax.swing.*;

import merlin.*;

import thunderheadeng.gui.guiAction;

public class UIHook extends guiAction
{
    private static final Logger LOGGER=Logger.getLogger(UIHook.class.getSimpleName());

    public static final int WORKER=1;

    private final MerlinOp d_op;

    private final int d_flags;

    public UIHook(MerlinOp op, String name)
    {
        this(op, name, WORKER);
    }

    public UIHook(MerlinOp op, String name, int flags)
    {
        super(Intl.intl(name));
        d_op=op;
        d_flags=flags;
        // Hooks of one op class with the same label share a key, so the later one replaces the
        // earlier.
        MerlinActionMap.ACTIONS.put(op.getClass().getSimpleName()+"."+getValue(NAME), this);
    }

    public UIHook(MerlinOp op, String name, KeyStroke accelerator, int mnemonic)
    {
        // Goes through the two-argument constructor, so these hooks also run on a worker.
        this(op, name);
        putValue(ACCELERATOR_KEY, accelerator);
        putValue(MNEMONIC_KEY, mnemonic);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        run(e.getSource(), (String)getValue(NAME), d_op, d_flags);
    }

    public static void run(Object source, String description, MerlinOp op, int flags)
    {
        MerlinApp app=MerlinApp.getApp();
        Runnable r=()->{
            try
            {
                op.run(app, MerlinApp.getAppData());
            }
            catch(RuntimeException|Error t)
            {
                LOGGER.log(Level.SEVERE, description, t);
                AMerlinOp.message(app, description+": "+t);
            }
        };
        if((flags&WORKER)!=0)
            new Thread(r, description).start();
        else
            r.run();
    }

    public MerlinOp getMerOp()
    {
        return d_op;
    }

    public void setShortDesc(String desc)
    {
        putValue(SHORT_DESCRIPTION, desc);
    }

    public JMenuItem getMenuItem()
    {
        return new JMenuItem(this);
    }

    public void registerUIComponent(JComponent c)
    {
        KeyStroke k=(KeyStroke)getValue(ACCELERATOR_KEY);
        if(k!=null)
        {
            // Bound for the whole focused window, so the shortcut works from any component in it.
            c.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(k, this);
            c.getActionMap().put(this, this);
        }
    }
}
