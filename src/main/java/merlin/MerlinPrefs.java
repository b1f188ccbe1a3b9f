/*
 * Provides typed preference keys with defaults and static access to the application's preference
 * store. VERSION defaults to the number of Version constants. getVersion maps the stored number to
 * a constant, and save writes the current count back. set, save and getVersion go through
 * Application.getApp().
 */
package merlin;

import thunderheadeng.gui.Application;
import thunderheadeng.util.*;

public class MerlinPrefs
{
    public enum Version
    {
        VER_0001, VER_0002, VER_0003, VER_0004, VER_0005
    }

    /**
     * The default is 5, which maps to VER_0005.
     */
    public static final TypedProp<Integer> VERSION=new TypedProp<>("Merlin.Version", Version.values().length);
    public static final TypedProp<String> KEY_UNITSYSTEM_PROP=new TypedProp<>("Merlin.UnitSystem", null);
    public static final TypedProp<Boolean> CHECK_VERSION_STARTUP=new TypedProp<>("Merlin.CheckVersionStartup", true);
    public static final TypedProp<Boolean> SKIP_UPDATE=new TypedProp<>("Merlin.SkipUpdate", false);
    public static final TypedProp<String> SKIP_UPDATE_VERSION=new TypedProp<>("Merlin.SkipUpdateVersion", "");
    public static final TypedProp<String> OPEN_DIR_PREF=new TypedProp<>("Merlin.OpenDir", System.getProperty("user.home"));
    public static final TypedProp<String> KEY_LICENSEDIR_PROP=new TypedProp<>("Merlin.LicenseDir", "");
    public static final TypedProp<String> KEY_LICENSEDSERVER_PROP=new TypedProp<>("Merlin.LicenseServer", "");
    public static final TypedProp<Boolean> KEY_HARDWARE_SKINNING_VP10=new TypedProp<>("Render.HardwareSkinningVP10", true);
    public static final TypedProp<Boolean> KEY_HARDWARE_SKINNING_GLSL140=new TypedProp<>("Render.HardwareSkinningGLSL140", true);
    /**
     * This is 256 MiB in bytes, computed as a long.
     */
    public static final TypedProp<Long> KEY_RFIXED_MAX_VB_SIZE=new TypedProp<>("Render.MaxVertexBufferSize", 256l*1024*1024);
    public static final TypedProp<Integer> UNDO_LEVELS=new TypedProp<>("Merlin.UndoLevels", 50);

    private static final MerlinPrefs INSTANCE=new MerlinPrefs();

    private static TeciProps prefs()
    {
        return Application.getApp().getPrefs();
    }

    public static MerlinPrefs instance()
    {
        return INSTANCE;
    }

    public static Version getVersion()
    {
        // Clamps the stored 1-based number to 1..5 before indexing, so 0 reads as VER_0001 and 9
        // as VER_0005.
        return Version.values()[Math.max(1, Math.min(prefs().get(VERSION), Version.values().length))-1];
    }

    public static <T> void set(TypedProp<T> prop, T val)
    {
        prefs().set(prop, val);
    }

    public static void save()
    {
        // Writes only the version number.
        prefs().set(VERSION, Version.values().length);
    }
}
