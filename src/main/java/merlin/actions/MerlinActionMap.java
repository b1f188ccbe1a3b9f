package merlin.actions;

import java.io.File;
import java.util.*;

import javax.swing.Action;

import merlin.MerlinApp;

import thunderheadeng.gui.Application;
import thunderheadeng.io.KeyboardAcceleratorIO;

public class MerlinActionMap
{
    static final Map<String,Action> ACTIONS=new LinkedHashMap<>();

    public static class MerlinKeyboardAcceleratorIOHelper implements KeyboardAcceleratorIO.IHelper
    {
        private final File d_file;

        public MerlinKeyboardAcceleratorIOHelper(MerlinApp app)
        {
            d_file=new File(Application.userDir("Pathfinder"), "hotkeys.properties");
        }

        @Override
        public Map<String,Action> getActions()
        {
            return ACTIONS;
        }

        @Override
        public File getFile()
        {
            return d_file;
        }
    }
}
