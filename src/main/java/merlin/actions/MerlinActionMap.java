/*
 * Holds the named Swing actions in insertion order and supplies them, with the hotkeys.properties
 * file in the user directory, to the keyboard accelerator reader and writer.
 */
package merlin.actions;

import java.io.File;
import java.util.*;

import javax.swing.Action;

import merlin.MerlinApp;

import thunderheadeng.gui.Application;
import thunderheadeng.io.KeyboardAcceleratorIO;

public class MerlinActionMap
{
    /**
     * Package-private and shared; EditPreferences reads and replaces these actions' accelerators
     * directly.
     */
    static final Map<String,Action> ACTIONS=new LinkedHashMap<>();

    public static class MerlinKeyboardAcceleratorIOHelper implements KeyboardAcceleratorIO.IHelper
    {
        public MerlinKeyboardAcceleratorIOHelper(MerlinApp app)
        {
        }

        @Override
        public Map<String,Action> getActions()
        {
            return ACTIONS;
        }

        @Override
        public File getFile()
        {
            return new File(Application.userDir("Pathfinder"), "hotkeys.properties");
        }
    }
}
