package merlin.actions;

import java.io.*;
import java.nio.file.Files;

import javax.swing.*;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class ShowFile extends AMerlinOp
{
    public static final UIHook SHOW_SUMMARY_HOOK=new UIHook(new ShowFile("_summary.txt"), "Show Summary");
    public static final UIHook SHOW_PERFORMANCE_HOOK=new UIHook(new ShowFile("_performance.txt"), "Show Performance");

    private final String d_suffix;

    private ShowFile(String suffix)
    {
        d_suffix=suffix;
    }

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        File f=results(app, md, d_suffix);
        try
        {
            if(f!=null)
            {
                JTextArea text=new JTextArea(Files.readString(f.toPath()), 30, 90);
                text.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, 0, 12));
                JOptionPane.showMessageDialog(app==null ? null : app.getMainFrame(), new JScrollPane(text), f.getName(), JOptionPane.PLAIN_MESSAGE);
            }
        }
        catch(IOException e)
        {
            message(app, "Could not read "+f+": "+e);
        }
    }
}
