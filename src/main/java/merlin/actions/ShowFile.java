/*
 * Two hooks show result text files named by suffix through showResults. Each hands it a builder
 * that joins the lines with newlines into a 30-row, 90-column monospaced text area inside a scroll
 * pane.
 */
package merlin.actions;

import java.awt.Font;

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
        showResults(app, md, d_suffix, lines->{
            JTextArea text=new JTextArea(String.join("\n", lines), 30, 90);
            text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
            return new JScrollPane(text);
        });
    }
}
