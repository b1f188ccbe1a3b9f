/*
 * Base helpers for model operations. They show messages, pick files, find result files beside the
 * model, run changes on the selection inside a named edit, prompt for text or numbers, create
 * objects and display result files. A null app sends messages to the logger and makes chooseFile
 * return null. The other dialogs still open, with no parent frame.
 */
package merlin.actions;

import java.awt.Component;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.function.*;
import java.util.stream.Collectors;
import java.util.logging.Logger;

import javax.swing.*;
import javax.swing.filechooser.FileNameExtensionFilter;

import merlin.*;
import merlin.data.*;

public abstract class AMerlinOp implements MerlinOp
{
    private static final Logger LOGGER=Logger.getLogger(AMerlinOp.class.getSimpleName());

    protected static void message(MerlinApp app, String msg)
    {
        if(app==null)
            LOGGER.warning(msg);
        else
            JOptionPane.showMessageDialog(app.getMainFrame(), msg);
    }

    protected static File chooseFile(MerlinApp app, boolean save, String ext)
    {
        if(app==null)
            return null;
        // Starts in the last-used directory and stores the chosen file's parent for next time.
        JFileChooser fc=new JFileChooser(app.getPrefs().get(MerlinPrefs.OPEN_DIR_PREF));
        fc.setFileFilter(new FileNameExtensionFilter(ext.toUpperCase()+Intl.intl(" files"), ext));
        if((save ? fc.showSaveDialog(app.getMainFrame()) : fc.showOpenDialog(app.getMainFrame()))!=JFileChooser.APPROVE_OPTION)
            return null;
        File f=fc.getSelectedFile();
        MerlinPrefs.set(MerlinPrefs.OPEN_DIR_PREF, f.getParent());
        // When saving, appends the extension if it is missing, so "plan" with ext pth becomes
        // "plan.pth".
        return save&&!f.getName().endsWith("."+ext) ? new File(f.getPath()+"."+ext) : f;
    }

    protected static File results(MerlinApp app, MerlinData md, String suffix)
    {
        // Strips a trailing .pth and appends suffix, so "a/b.pth" with "_rooms.csv" gives
        // "a/b_rooms.csv". A null filename is rejected below.
        File f=new File(String.valueOf(md.filename).replaceAll("\\.pth$", "")+suffix);
        if(md.filename!=null&&f.exists())
            return f;
        message(app, String.format(Intl.intl("%s does not exist yet: run the simulation first."), f.getName()));
        return null;
    }

    /**
     * Returns a copy of the selection and warns when it is empty.
     */
    protected static List<MerlinObject> sel(MerlinApp app, MerlinData md)
    {
        if(md.getSelection().isEmpty())
            message(app, Intl.intl("Nothing is selected."));
        return new ArrayList<>(md.getSelection());
    }

    protected static void each(MerlinApp app, MerlinData md, String name, Consumer<MerlinObject> change)
    {
        List<MerlinObject> s=sel(app, md);
        // Nothing is edited for an empty selection; otherwise every object changes inside one
        // md.edit.
        if(!s.isEmpty())
            md.edit(name, ()->s.forEach(change));
    }

    protected static void select(MerlinData md, Predicate<MerlinObject> test)
    {
        md.setSelection(md.root.descendants().stream().filter(test).collect(Collectors.toList()));
    }

    protected static String ask(MerlinApp app, String prompt, Object initial)
    {
        String s=(String)JOptionPane.showInputDialog(app==null ? null : app.getMainFrame(), prompt, null, JOptionPane.QUESTION_MESSAGE, null, null, initial);
        if(s!=null&&s.isBlank())
            message(app, Intl.intl("Nothing was entered."));
        // Cancel gives null, and blank input warns and also gives null; any other text is trimmed.
        return s==null||s.isBlank() ? null : s.trim();
    }

    protected static Double askNumber(MerlinApp app, String prompt, Object initial)
    {
        String s=ask(app, prompt, initial);
        try
        {
            // Gives null on cancel, blank input or unparsable text; unparsable text also shows a
            // message.
            return s==null ? null : Double.valueOf(s);
        }
        catch(NumberFormatException e)
        {
            message(app, "Not a number: "+s);
            return null;
        }
    }

    protected static MerlinObject create(MerlinData md, MerlinObject parent, MerlinObject.Kind kind, String name, double[] pts, Object... values)
    {
        MerlinObject o=new MerlinObject(kind, name, pts);
        // values alternates keys and values, as in "speed", 1.2. An odd count throws
        // ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
        for(int i=0;i<values.length;i+=2)
            o.values.put((String)values[i], values[i+1]);
        // The add runs inside a named edit, then the new object becomes the only selection.
        md.edit("New "+name, ()->md.add(parent, o));
        md.setSelection(List.of(o));
        return o;
    }

    protected static void showResults(MerlinApp app, MerlinData md, String suffix, Function<List<String>,Component> view)
    {
        File f=results(app, md, suffix);
        try
        {
            // Reads every line and shows the component view builds from them; a read failure goes
            // to message.
            if(f!=null)
                JOptionPane.showMessageDialog(app==null ? null : app.getMainFrame(), view.apply(Files.readAllLines(f.toPath())), f.getName(), JOptionPane.PLAIN_MESSAGE);
        }
        catch(IOException e)
        {
            message(app, "Could not read "+f+": "+e);
        }
    }
}
