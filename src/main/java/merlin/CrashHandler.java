/*
 * Shows a crash as a modal error dialog with the throwable and the log file. Both texts pass
 * through Intl.intl before formatting.
 */
package merlin;

import java.io.File;

import javax.swing.JOptionPane;

import thunderheadeng.gui.CrashCatcher;

public class CrashHandler implements CrashCatcher.ICrashHandler
{
    public static final CrashHandler INSTANCE=new CrashHandler();

    @Override
    public void handle(Throwable t, File log)
    {
        JOptionPane.showMessageDialog(null, String.format(Intl.intl("Pathfinder has encountered an error:%n%s%nIts report is %s"), t, log),
                Intl.intl("Error"), JOptionPane.ERROR_MESSAGE);
    }
}
