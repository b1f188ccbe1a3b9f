/*
 * Builds and runs the desktop application: the constructor assembles the model data, the tree view
 * and 3D model view, the toolbar, menus and split-pane layout, then queues a startup sequence that
 * checks the license, checks for updates, scans the material and animation databases, loads hot
 * keys and opens a file given on the command line. Static helpers reach the running instance
 * through getApp() and change preferences while firing change events on the shared MerlinData
 * event bus. The TitleUpdater observer listens on that same bus to keep the window title current.
 * Quitting, saving and the context menu are built from UIHook actions, and the quit and startup
 * steps run through UIHook.run.
 */
package merlin;

import com.formdev.flatlaf.FlatLaf;
import com.formdev.flatlaf.FlatLightLaf;

import common.PathfinderLM;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

import merlin.actions.AMerlinOp;
import merlin.actions.AboutAction;
import merlin.actions.AddBGImage;
import merlin.actions.AddBackgroundQuad;
import merlin.actions.AddDoorsForRoomEdges;
import merlin.actions.AddOccTargetsFromOccs;
import merlin.actions.AddOccsFromOccTargets;
import merlin.actions.AddOccupantSourceAction;
import merlin.actions.AddOccupants;
import merlin.actions.AlignBlockageNormalAction;
import merlin.actions.Behemoth;
import merlin.actions.CaptureCamera;
import merlin.actions.ChangeGroupAction;
import merlin.actions.CheckForUpdatesAction;
import merlin.actions.ClearSelection;
import merlin.actions.CloseGapsAction;
import merlin.actions.ConvertToAttractorTemplate;
import merlin.actions.ConvertToBlockage;
import merlin.actions.CreateElevator;
import merlin.actions.CreateGroupsAction;
import merlin.actions.CreateSingleGroupAction;
import merlin.actions.Delete;
import merlin.actions.EditCustomScripts;
import merlin.actions.EditJsonObjs;
import merlin.actions.EditObjects;
import merlin.actions.EditPreferences;
import merlin.actions.EditProps;
import merlin.actions.EditSimParams;
import merlin.actions.EnableAction;
import merlin.actions.Exit;
import merlin.actions.ExportObj;
import merlin.actions.FilterVisible;
import merlin.actions.FindAction;
import merlin.actions.Hide;
import merlin.actions.IgnoreImportedGeom;
import merlin.actions.License;
import merlin.actions.MakeDoorsOneway;
import merlin.actions.ManageMaterials;
import merlin.actions.MergeImportedGeomAction;
import merlin.actions.MerlinActionMap;
import merlin.actions.MerlinOp;
import merlin.actions.New;
import merlin.actions.NewAttractorTemplateObject;
import merlin.actions.NewBehavior;
import merlin.actions.NewFloor;
import merlin.actions.NewGroup;
import merlin.actions.NewObject;
import merlin.actions.NewQueueObject;
import merlin.actions.NewSeeds;
import merlin.actions.NewViewFromCamera;
import merlin.actions.Open;
import merlin.actions.OpenExternalLinkAction;
import merlin.actions.OrientOnAction;
import merlin.actions.PrioritizeOccTargetOnDist;
import merlin.actions.RandomizeOccPositions;
import merlin.actions.RandomizeOrientAction;
import merlin.actions.RecentFilesAction;
import merlin.actions.ReducePopulation;
import merlin.actions.RemoveImportedUVAction;
import merlin.actions.RenameAction;
import merlin.actions.ResumeInferno;
import merlin.actions.ReversePathAction;
import merlin.actions.RunInferno;
import merlin.actions.Save;
import merlin.actions.SaveAs;
import merlin.actions.SaveOutputLogAction;
import merlin.actions.Screenshot;
import merlin.actions.SelectByColor;
import merlin.actions.SelectByMaterial;
import merlin.actions.SelectConflictingComps;
import merlin.actions.SelectConnectedComps;
import merlin.actions.SelectConnectedObjs;
import merlin.actions.SelectCustomOccs;
import merlin.actions.SelectInvalidObjs;
import merlin.actions.SelectNonGroupDescendants;
import merlin.actions.SelectReferencing;
import merlin.actions.SelectSubitems;
import merlin.actions.SetActiveFloor;
import merlin.actions.SetGroupLeaderAction;
import merlin.actions.SetZAction;
import merlin.actions.Show;
import merlin.actions.ShowAll;
import merlin.actions.ShowAllFloors;
import merlin.actions.ShowFile;
import merlin.actions.ShowReferencingObjects;
import merlin.actions.ShowTaggedObjects;
import merlin.actions.ShowView;
import merlin.actions.SortAlphaAction;
import merlin.actions.SortByFloor;
import merlin.actions.TimeHistoryPlots;
import merlin.actions.UIHook;
import merlin.actions.Undo;
import merlin.actions.UnitsAction;
import merlin.actions.WriteMesh;
import merlin.actions.WriteViews;
import merlin.actions.WriteVis;
import merlin.actions.copypaste.Copy;
import merlin.actions.copypaste.Paste;
import merlin.actions.floorextract.GenerateModelFromBIM;
import merlin.actions.geomops.CleanupRooms;
import merlin.actions.geomops.MergeGeom;
import merlin.actions.geomops.SeparateGeom;
import merlin.actions.importgeom.Import;
import merlin.data.MerlinData;
import merlin.gui.ActivationDlg;
import merlin.gui.CheckForUpdatesDlg;
import merlin.gui.FloorComboBox;
import merlin.gui.guiUtil;
import merlin.mv.MerlinColors;
import merlin.mv.ModelView;
import merlin.treeview.TreeView;
import merlin.unitsystem.EnglishUS;
import merlin.unitsystem.SIUS;
import merlin.unitsystem.UnitSystem;

import thunderheadeng.gui.Application;
import thunderheadeng.gui.CrashCatcher;
import thunderheadeng.gui.DropDownButton;
import thunderheadeng.gui.GridBagHelper;
import thunderheadeng.gui.MRUMenu;
import thunderheadeng.gui.ResourcePaths;
import thunderheadeng.gui.ThemeChooserMenu;
import thunderheadeng.gui.Utils;
import thunderheadeng.gui.guiAction;
import thunderheadeng.gui.guiMenu;
import thunderheadeng.gui.guiToolBar;
import thunderheadeng.io.KeyboardAcceleratorIO;
import thunderheadeng.license3.LicensePrompt;
import thunderheadeng.scene3d.gui.RenderPrefs;
import thunderheadeng.util.Events;
import thunderheadeng.util.IEventObserver;
import thunderheadeng.util.IPropertySet;
import thunderheadeng.util.TeciProps;
import thunderheadeng.util.TypedProp;
import thunderheadeng.util.VersionUtil;

public class MerlinApp extends Application
{
    /**
     * Named by the simple class name, so log records from this class appear under that short name
     * rather than the fully qualified one.
     */
    private static final Logger LOGGER=Logger.getLogger(MerlinApp.class.getSimpleName());

    /**
     * The single model shared by the tree view, model view, undo actions, title updater and every
     * static helper through getAppData(); created once in the constructor and never replaced.
     */
    private final MerlinData d_data;

    /**
     * Color settings read from d_props in the constructor and written back to d_props in
     * savePreferences, so the two must stay paired.
     */
    private final MerlinColors d_colorMgr;

    private final TreeView d_tv;

    private final ModelView d_mv;

    /**
     * Owns the recent-files menu that getMruMenu returns and the File menu shows; getQuitOp stores
     * its list into d_props on every quit attempt.
     */
    private final RecentFilesAction d_recentFilesAction;

    /**
     * Registered as an observer of the model's events in the constructor, so it sees every model
     * change after that point.
     */
    private final Undo.StackSizePrefObserver d_undoStackSize;

    private final Undo.RecentUndosAction d_recentUndosAction;

    private final Undo.RecentRedosAction d_recentRedosAction;

    /**
     * Built with three search directories, relative to the application, that getDocPaths hands
     * out.
     */
    private final ResourcePaths d_docPaths;

    private final JToolBar d_toolbar;

    /**
     * A public key object; this class only declares it and never reads it.
     */
    public static final Object PATHFINDER_INIT="MerlinApp.PATHFINDER_INIT";

    /**
     * Created at field initialization, before the constructor body, so it is ready to be added as
     * an observer once d_data exists.
     */
    private final TitleUpdater d_titleUpdater=new TitleUpdater();

    /**
     * Ctrl+Alt+F6, bound in createMainMenuBar to an action that throws on the event thread.
     */
    public static final KeyStroke AWT_CRASH_ACCEL=KeyStroke.getKeyStroke(KeyEvent.VK_F6,InputEvent.CTRL_DOWN_MASK|InputEvent.ALT_DOWN_MASK);
    
    /**
     * One shared instance serves as both the input-map value and the action-map key, so the two
     * bindings match by identity.
     */
    private static final AWTCrashAction AWT_CRASH_PATHFINDER=new AWTCrashAction();
    
    /**
     * Ctrl+Alt+F7, bound to a UIHook that throws inside a MerlinOp.
     */
    public static final KeyStroke WORKER_CRASH_ACCEL=KeyStroke.getKeyStroke(KeyEvent.VK_F7,InputEvent.CTRL_DOWN_MASK|InputEvent.ALT_DOWN_MASK);
    
    /**
     * Ctrl+Alt+F8, bound like F7 but through the UIHook built with the extra 0 argument.
     */
    public static final KeyStroke WORKER_AWT_CRASH_ACCEL=KeyStroke.getKeyStroke(KeyEvent.VK_F8,InputEvent.CTRL_DOWN_MASK|InputEvent.ALT_DOWN_MASK);
    
    //<editor-fold defaultstate="collapsed" desc="Native Methods">
    private native static void setNativeInstallDir(String installDir);
    /**
     * Each directory is passed here as well as to getResourcePaths in the constructor, so Java and
     * native lookups search the same places.
     */
    private native static void addNativeResourceDir(String resDir);
    //</editor-fold>

    public MerlinApp(String[] cmdLineArgs)
    {
        // Construction order matters: d_data must exist before the undo actions, toolbar, model
        // view and tree view that take it, and createMainMenuBar runs after d_mv and
        // d_recentFilesAction because it reads both; everything that needs the license or a
        // visible frame is deferred through invokeLater at the end.
        super("Pathfinder", cmdLineArgs, 1);
        
        //Directories searched for documentation
        d_docPaths=new ResourcePaths(this, "", "doc", "../Results/doc/Pathfinder");
        
        // Both relative directories are added to the Java resource search paths and to the native
        // side in the same order.
        Stream.of("../Results/lib", "../thunderheadeng/lib").forEach(resDir->{
            getResourcePaths().addDir(resDir);
            addNativeResourceDir(resDir);
        });

        // Heavyweight popups and tooltips use their own windows, so they can be drawn above
        // heavyweight components instead of being hidden behind them.
        JPopupMenu.setDefaultLightWeightPopupEnabled(false);
        ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
        // Tooltips stay up for 20000 ms, that is 20 seconds, before being dismissed.
        ToolTipManager.sharedInstance().setDismissDelay(20000);

        // The native side receives the install directory with a trailing backslash appended, so it
        // can join file names directly.
        setNativeInstallDir(getInstallDir()+"\\");

        getMainFrame().setTitle(Version.FULL_NAME);
        // Crash handlers are installed only outside dev runs, so in a dev run exceptions surface
        // without being caught by CrashCatcher.
        if(!isDev())
        {
            //install crash handlers
            CrashCatcher.install("Pathfinder", Version.REVISION,
                                CrashHandler.INSTANCE,
                                AdditionalLogParams.INSTANCE,
                                3, new Thread[0]);
        }

        // Preferences saved at version 4 or lower are switched to the FlatLaf light theme; the
        // look and feel, UI keys, FlatLaf UI and the main frame's component tree are all updated
        // before the choice is stored as a preference, and any failure is only logged so startup
        // continues.
        try
        {
            // Reset to the default light theme for old preference versions
            if(getPrefs().get(MerlinPrefs.VERSION)<=4) {
                LOGGER.log(Level.INFO, "Changing theme to default Light theme");
                UIManager.setLookAndFeel(FlatLightLaf.class.getName());
                ThemeChooserMenu.updateUIKeys(FlatLightLaf.class.getName());
                FlatLaf.updateUI();
                SwingUtilities.updateComponentTreeUI(getMainFrame());
                setPreference("Theme.LaFPackageName", FlatLightLaf.class.getName());
            }
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, ex.toString(), ex);
        }
                    
        // Two icon sizes are supplied so the platform can pick the best fit; a missing resource or
        // read error is printed and the frame keeps its default icon.
        try {
            getMainFrame().setIconImages(Arrays.asList(
                    new BufferedImage[]{
                        ImageIO.read(MerlinApp.this.getClass().getResource("/merlin/icons/pathfinder_16x16.png")),
                        ImageIO.read(MerlinApp.this.getClass().getResource("/merlin/icons/pathfinder_40x40.png"))
                    }
            ));
        } catch (Throwable t) {
            t.printStackTrace();
        }

        d_colorMgr=new MerlinColors();
        d_colorMgr.load(d_props);

        d_data=new MerlinData(true);

        // Only an exact match with the English system name selects English units; a null, empty or
        // unknown value falls back to SI.
        String unitSystemPref=getPrefs().getString(MerlinPrefs.KEY_UNITSYSTEM_PROP);
        if(unitSystemPref!=null&&unitSystemPref.equals(EnglishUS.getInstance().getSystemName()))
            d_data.setInitialUnitSystem(EnglishUS.getInstance());
        else
            d_data.setInitialUnitSystem(SIUS.getInstance());

        d_recentFilesAction=new RecentFilesAction(d_data, d_props);

        // Registered right after d_data is created, so undo stack sizing follows preference
        // changes announced on the model's event bus.
        d_undoStackSize=new Undo.StackSizePrefObserver(this);
        d_data.getEvents().addObserver(d_undoStackSize);

        d_recentUndosAction=new Undo.RecentUndosAction(d_data);
        d_recentRedosAction=new Undo.RecentRedosAction(d_data);

        //create GUI components
        d_toolbar=createMainToolbar();
        d_mv=new ModelView(d_data, d_colorMgr);
        d_tv=new TreeView(d_data);

        // The horizontal scrollbar is always shown, so the tree panel does not change height when
        // long node names appear.
        JScrollPane tvSP=new JScrollPane(d_tv);
        tvSP.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        JPanel treePanel=new JPanel(new BorderLayout());
        treePanel.setName("MerlinApp.treePanel");
        JPanel northPanel=new JPanel(new BorderLayout());

        // A panel holding the Floor label and a FloorComboBox bound to d_data, sitting on top of
        // the tree toolbar; weight 1.0 lets the combo box take the extra width.
        JPanel activeFloorPanel=new JPanel(new GridBagLayout());
        GridBagHelper gb=new GridBagHelper(activeFloorPanel);
        gb.addBorder(1, 6, 1, 6);
        gb.add(
                Intl.intl("Floor:"),
                new FloorComboBox(d_data),
                1.0,0);
        registerHorizontalViewToolbar(activeFloorPanel);
        // Holds the tree's auto-expand, collapse-all and expand-all buttons; it is not floatable,
        // and noToolBarFocus is applied so the buttons do not take keyboard focus from the tree.
        JToolBar tbTree=new JToolBar(SwingUtilities.HORIZONTAL);
        tbTree.add(d_tv.getAutoExpandButton());

        tbTree.addSeparator();
        tbTree.add(d_tv.getCollapseAllButton());
        tbTree.add(d_tv.getExpandAllButton());
        tbTree.setFloatable(false);
        Utils.noToolBarFocus(tbTree);

        northPanel.add(activeFloorPanel, BorderLayout.NORTH);
        northPanel.add(new JSeparator(SwingUtilities.HORIZONTAL), BorderLayout.CENTER);
        northPanel.add(tbTree, BorderLayout.SOUTH);
        treePanel.add(northPanel, BorderLayout.NORTH);
        treePanel.add(tvSP, BorderLayout.CENTER);

        // Must run after d_mv and d_recentFilesAction exist, because the View menu comes from d_mv
        // and the File menu embeds the recent-files menu.
        createMainMenuBar();

        // Create the splitPane that displays the 3D view & Tree View
        Component panel3d=d_mv.getMainPanel();
        JFrame frm=getMainFrame();
        Container pane=frm.getContentPane();
        JPanel panel3dCont=new JPanel(new BorderLayout());
        panel3dCont.setName("MerlinApp.panel3dCont");
        panel3dCont.add(panel3d, BorderLayout.CENTER);
        // Tree on the left, 3D panel on the right, with continuous layout so both sides redraw
        // while the divider is dragged; the divider starts 200 pixels from the left.
        JSplitPane splitPane=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, treePanel, panel3dCont);
        splitPane.setName("MerlinApp.splitPane");
        splitPane.setDividerLocation(200);
        splitPane.setDividerSize(9);

        // add gui components to main window
        pane.add(d_toolbar, BorderLayout.NORTH);
        pane.add(splitPane, BorderLayout.CENTER);
        // Added last, so the title is only refreshed by events fired after the whole window
        // exists.
        d_data.getEvents().addObserver(d_titleUpdater);

        // Runs after the constructor returns; since main builds the app inside invokeLater, this
        // block runs after the frame has been made visible, so dialogs such as license activation
        // have a shown parent.
        SwingUtilities.invokeLater(()->{
            // License checking comes first; if it fails, quit(false) is requested, but the steps
            // below are still queued.
            checkLicense();

            MerlinPrefs.instance();

            // Passes the preference keys for the startup check and skipped updates, a version
            // supplier from the license manager, a factory for the update dialog given the found
            // version, and a callback that saves the user's "check on startup" choice.
            VersionUtil.checkForUpdatesOnStartup("Pathfinder", getPrefs(),
                    MerlinPrefs.CHECK_VERSION_STARTUP,
                    MerlinPrefs.SKIP_UPDATE,
                    MerlinPrefs.SKIP_UPDATE_VERSION,
                    VersionUtil.getVersionSupplier(PathfinderLM.getInstance()),
                    vs->new CheckForUpdatesDlg(MerlinApp.this, true, CompletableFuture.completedFuture(vs)),
                    checkOnStartup->getPrefs().set(MerlinPrefs.CHECK_VERSION_STARTUP, checkOnStartup));
            // Scans the material database under the model's write lock, then clears the modified
            // flag and announces MODIFIED_CHANGED and MODEL_RESET, so loading materials does not
            // mark the model as needing a save.
            AMerlinOp matdbOp=new AMerlinOp() {
                @Override
                public void run(MerlinApp app, MerlinData md) {
                    try(MerlinData.WriteLock lock=md.lockWrite()) {
                        md.materials.scan();
                        md.modified=false;
                        md.getEvents().changed(md, MerlinData.MODIFIED_CHANGED);
                        md.getEvents().changed(md, MerlinData.MODEL_RESET);
                    }
                }
            };
            UIHook.run(null,
                    String.format("Scanning material database"),
                    matdbOp,
                    0);
            // The same pattern as the material scan, for animations: modified is cleared and both
            // events fire while the write lock is held.
            AMerlinOp animdbOp=new AMerlinOp() {
                @Override
                public void run(MerlinApp app, MerlinData md) {
                    try(MerlinData.WriteLock lock=md.lockWrite()) {
                        md.animations.scan();
                        md.modified=false;
                        md.getEvents().changed(md, MerlinData.MODIFIED_CHANGED);
                        md.getEvents().changed(md, MerlinData.MODEL_RESET);
                    }
                }
            };
            UIHook.run(null,
                    String.format("Scanning animation database"),
                    animdbOp,
                    0);
            // loads hot keys
            KeyboardAcceleratorIO.loadHotKeys(new MerlinActionMap.MerlinKeyboardAcceleratorIOHelper(this));

            // Registers the context hooks on the container around the 3D panel rather than the
            // panel itself.
            registerContextHooksToModelView(panel3dCont);

            // Frame-size arguments are applied here, after the frame is visible; only the first
            // readable file becomes the initial model.
            File initialInFile=procArgs(cmdLineArgs);

            if(initialInFile!=null) {
                // Opens the file through Open.open and records its absolute path under
                // OPEN_DIR_PREF; queued after the database scans so the model loads with materials
                // and animations already scanned.
                AMerlinOp op=new AMerlinOp() {
                    @Override
                    public void run(MerlinApp app, MerlinData md) {
                        Open.open(MerlinApp.this, MerlinApp.this.getData(), initialInFile.getPath());
                        MerlinPrefs.set(MerlinPrefs.OPEN_DIR_PREF, initialInFile.getAbsolutePath());
                    }
                };
                UIHook.run(null,
                        String.format("Open initial file: %s",
                                initialInFile.getAbsolutePath()),
                        op,
                        0);
            }

            // Queued last, so the model view's warning comes after any initial file has been
            // opened.
            AMerlinOp showIntelWarning=new AMerlinOp() {
                @Override
                public void run(MerlinApp app, MerlinData md) {
                    d_mv.showIntelWarning();
                }
            };
            UIHook.run(null,
                   "Showing Intel warning",
                   showIntelWarning,
                   0);
        });
    }

    /**
     * The same menu object that the File menu embeds, so changes made through it show up there
     * too.
     */
    public MRUMenu getMruMenu()
    {
        return d_recentFilesAction.getMenu();
    }

    /**
     * Loads the application's preference set by name without needing an instance, so it can be
     * called before the app is constructed.
     */
    public static TeciProps loadAppPreferences() throws IOException
    {
        return loadPreferences("Pathfinder");
    }

    public void saveKeyboardAccelerators()
    {
        KeyboardAcceleratorIO.exportHotKeys(new MerlinActionMap.MerlinKeyboardAcceleratorIOHelper(this));
    }

    /**
     * Does nothing if the preference is not defined; otherwise it removes it and fires the
     * property's own change event followed by the general PREFS_CHANGED event on the running app's
     * model.
     */
    public static <T> void removePref(TypedProp<T> prop)
    {
        TeciProps prefs=getApp().getPrefs();
        if(prefs.isDefined(prop))
        {
            prefs.remove(prop);
            MerlinData mod=getApp().getData();
            mod.getEvents().changed(mod, prop);
            mod.getEvents().changed(mod, MerlinData.PREFS_CHANGED);
        }
    }

    /**
     * Compares with Objects.equals first, so setting the current value, including null to null,
     * fires no events; otherwise it stores through MerlinPrefs.set and fires the property event,
     * then PREFS_CHANGED.
     */
    public static <T> void setPref(TypedProp<T> prop, T val)
    {
        TeciProps prefs=getApp().getPrefs();
        T existing=prefs.get(prop);
        if(Objects.equals(val, existing))
            return;
        MerlinPrefs.set(prop,val);

        MerlinData mod=getApp().getData();
        mod.getEvents().changed(mod, prop);
        mod.getEvents().changed(mod, MerlinData.PREFS_CHANGED);
    }

    public static void setPrefs(TeciProps srcPrefs)
    {
        // Maps each public static MerlinPrefs property's key object to the property;
        // IdentityHashMap matches keys by reference, so only the exact key objects those
        // properties declare are found.
        Map<Object,IPropertySet.Prop<?>> keyPropMap=new IdentityHashMap<>();
        for(IPropertySet.Prop<?> prop : IPropertySet.getAllDeclaredPublicStaticProps(MerlinPrefs.class))
            keyPropMap.put(prop.key, prop);

        MerlinData mod=getApp().getData();
        TeciProps prefs=getApp().getPrefs();
        boolean modified=false;
        // Copies every entry into the live preferences; put returns the old value, so an entry is
        // treated as changed only when old and new differ, for example 2 replacing 1, but not 1
        // replacing 1.
        for(Map.Entry<Object,Object> entry : srcPrefs.entrySet())
        {
            Object existing=prefs.put(entry.getKey(), entry.getValue());
            if(!Objects.equals(existing, entry.getValue()))
            {
                modified=true;
                // Keys without a declared property are still copied but fire no per-property
                // event; they only count toward PREFS_CHANGED.
                IPropertySet.Prop<?> prop=keyPropMap.get(entry.getKey());
                if(prop!=null)
                    mod.getEvents().changed(mod, prop);
            }
        }
        // PREFS_CHANGED fires once after the loop, however many entries changed, and not at all
        // when nothing differed.
        if(modified)
            mod.getEvents().changed(mod, MerlinData.PREFS_CHANGED);
    }


    /**
     * Delegates to the base default check with no extra rules of its own.
     */
    public boolean isInstallFolder(File folder)
    {
        return isInstallFolderDefault(folder);
    }

    /**
     * Starts from the base safe-mode values, then turns off both hardware skinning paths and caps
     * the max vertex buffer size at 32*1024*1024 = 33554432; the long literal keeps the product a
     * long before RenderPrefs adds its own safe-mode settings.
     */
    @Override
    protected void loadSafeModeProps(TeciProps props)
    {
        super.loadSafeModeProps(props);

        props.set(MerlinPrefs.KEY_HARDWARE_SKINNING_VP10, false);
        props.set(MerlinPrefs.KEY_HARDWARE_SKINNING_GLSL140, false);
        props.set(MerlinPrefs.KEY_RFIXED_MAX_VB_SIZE, 32l*1024*1024);
        RenderPrefs.loadSafeModeProps(props);
    }

    /**
     * FreeImage is loaded first under the two names given; if the JNI library fails to load, jawt
     * is loaded and the JNI load retried once, and a second failure propagates to the caller.
     */
    protected void loadLibraries() {
        loadLib("FreeImage", "FreeImaged");

        try{
            loadLib("Pathfinder_jni");
        } catch(Throwable t) {
            loadLib("jawt");
            loadLib("Pathfinder_jni");
        }
    }

    /**
     * Any Throwable while starting the license manager prints and ends the process with status -1;
     * otherwise a failed start opens the modal activation dialog, and an instance that is still
     * unauthorized afterwards triggers quit(false), which cannot be cancelled.
     */
    private void checkLicense()
    {
        PathfinderLM licenseMgr=null;
        try
        {
            licenseMgr=PathfinderLM.getInstance();
            assert licenseMgr!=null;
            boolean status = licenseMgr.startFromPrefs(getPrefs(),
                    MerlinPrefs.KEY_LICENSEDIR_PROP,
                    MerlinPrefs.KEY_LICENSEDSERVER_PROP);
            System.out.println(licenseMgr.getDescription());
            if(!status)
            {
                ActivationDlg rlmdlg=new ActivationDlg(getMainFrame(), licenseMgr);
                rlmdlg.doModal();
            }
        }
        catch (Throwable everything)
        {
            everything.printStackTrace();
            System.exit(-1);
        }
        // Also covers the case where getInstance returned null without throwing, since the assert
        // may be disabled at runtime.
        if(licenseMgr==null||!licenseMgr.isAuthorized())
        {
            quit(false);
            return;
        }

        // Preferences are written only after a successful authorization, so license settings
        // chosen in the activation dialog are kept.
        MerlinPrefs.save();
        super.savePreferences();

        // Offers a renewal prompt parented to the active frame, with License.UI_HOOK passed in
        // along with the other arguments shown.
        LicensePrompt.checkRenewPrompt(getActiveFrame(),
                    licenseMgr,
                    "Pathfinder",
                    "www.vendor.example/pathfinder",
                    null, License.UI_HOOK, 30, null);
    }

    /**
     * Construction happens on the event dispatch thread, and the frame is made visible only after
     * the constructor returns.
     */
    public static void main(String[] args)
    {
        SwingUtilities.invokeLater(()->new MerlinApp(args).getMainFrame().setVisible(true));
    }

    /**
     * True when the system property "fp" is set to any value, including an empty string.
     */
    public static boolean isFP()
    {
        return System.getProperty("fp")!=null;
    }

    /**
     * Handles two argument forms: "-sz" followed by WIDTHxHEIGHT resizes and centers the active
     * frame, so "-sz1024x768" gives a 1024 by 768 window; the first argument not starting with "-"
     * that names an existing readable file becomes the result, and null is returned if there is
     * none.
     */
    public File procArgs(String[] args)
    {
        File initFile=null;
        for(String arg : args)
        {
            if(arg.length()>=3&&arg.substring(0,3).equals("-sz"))
            {
                try
                {
                    String[] sz=arg.substring(3,arg.length()).split("x");
                    getActiveFrame().setSize(Integer.parseInt(sz[0]), Integer.parseInt(sz[1]));
                    getActiveFrame().setLocationRelativeTo(null);
                }
                catch(NumberFormatException t)
                {
                    t.printStackTrace();
                }
            }
            else if(initFile==null&&!arg.startsWith("-"))
            {
                File f=new File(arg);
                if(f.exists()&&f.canRead())
                {
                    initFile=f;
                }
            }
            else
            {
                System.out.println("Unused Parameter: "+arg);
            }
        }
        return initFile;
    }

    /**
     * Returns a blank bar; the real menu bar comes from createMainMenuBar, which calls the base
     * implementation directly.
     */
    @Override
    public JMenuBar createMenuBar()
    {
        return new JMenuBar();
    }

    /**
     * Builds the File, Edit, Model, Simulation, Results, View and Help menus in that order, binds
     * the three crash-test keystrokes on the root pane and installs the bar on the main frame.
     */
    private JMenuBar createMainMenuBar()
    {
        JMenuBar menuBar=super.createMenuBar();
        // create the menus

        JMenu fileMenu=new guiMenu(Intl.intl("&File"));
        fileMenu.add(New.UI_HOOK.getMenuItem());
        fileMenu.add(Open.UI_HOOK.getMenuItem());
        fileMenu.addSeparator();
        fileMenu.add(Save.UI_HOOK.getMenuItem());
        fileMenu.add(SaveAs.UI_HOOK.getMenuItem());
        fileMenu.addSeparator();
        fileMenu.add(EditPreferences.UI_HOOK.getMenuItem());
        // The OBJ export item is added only in dev runs, as are the JSON object editor and the
        // performance file view below.
        if(Application.isDev()) fileMenu.add(ExportObj.UI_HOOK.getMenuItem());
        fileMenu.addSeparator();
        fileMenu.add(Import.UI_HOOK.getMenuItem());
        JMenu exportMenu=new guiMenu(Intl.intl("Export"));
        exportMenu.add(WriteMesh.UI_HOOK.getMenuItem());
        exportMenu.add(WriteViews.UI_HOOK.getMenuItem());
        exportMenu.add(WriteVis.UI_HOOK.getMenuItem());
        fileMenu.add(exportMenu);
        fileMenu.add(Screenshot.UI_HOOK.getMenuItem());
        fileMenu.addSeparator();
        fileMenu.add(d_recentFilesAction.getMenu());
        fileMenu.addSeparator();
        fileMenu.add(Exit.UI_HOOK.getMenuItem());

        JMenu editMenu=new guiMenu(Intl.intl("&Edit"));
        editMenu.add(d_recentUndosAction.getMenu());
        editMenu.add(Undo.UI_HOOK_UNDO_MAJOR.getMenuItem());
        editMenu.add(d_recentRedosAction.getMenu());
        editMenu.add(Undo.UI_HOOK_REDO_MAJOR.getMenuItem());
        editMenu.addSeparator();
        editMenu.add(Copy.UI_HOOK.getMenuItem());
        editMenu.add(Paste.UI_HOOK.getMenuItem());
        editMenu.addSeparator();
        editMenu.add(Delete.UI_HOOK.getMenuItem());
        editMenu.addSeparator();
        editMenu.add(FindAction.UI_HOOK.getMenuItem());
        editMenu.add(Hide.UI_HOOK.getMenuItem());
        editMenu.add(Show.UI_HOOK.getMenuItem());
        editMenu.add(FilterVisible.UI_HOOK.getMenuItem());
        editMenu.add(ShowAll.UI_HOOK.getMenuItem());

        JMenu modelMenu=new guiMenu(Intl.intl("&Model"));
        modelMenu.add(EditObjects.UI_HOOK_LIBRARIES.getMenuItem());
        modelMenu.add(ManageMaterials.UI_HOOK.getMenuItem());
        modelMenu.add(EditObjects.UI_HOOK_ANIMATIONS.getMenuItem());
        modelMenu.addSeparator();
        modelMenu.add(EditObjects.UI_HOOK_PROFILE.getMenuItem());
        modelMenu.add(EditObjects.UI_HOOK_VEHICLE_SHAPE.getMenuItem());
        modelMenu.add(EditObjects.UI_HOOK_ASSISTED_EVAC_TEAM.getMenuItem());
        modelMenu.add(EditObjects.UI_HOOK_OCC_GROUP_TYPES.getMenuItem());
        modelMenu.addSeparator();
        modelMenu.add(NewGroup.MENU_HOOK.getMenuItem());
        modelMenu.add(NewViewFromCamera.MENU_HOOK.getMenuItem());
        modelMenu.add(AddBGImage.UI_HOOK.getMenuItem());
        modelMenu.add(NewBehavior.MENU_HOOK.getMenuItem());
        modelMenu.add(NewQueueObject.MENU_HOOK.getMenuItem());
        modelMenu.add(NewAttractorTemplateObject.MENU_HOOK.getMenuItem());
        modelMenu.add(AddOccupants.UI_HOOK.getMenuItem());
        modelMenu.add(CreateElevator.UI_HOOK.getMenuItem());
        modelMenu.addSeparator();
        modelMenu.add(GenerateModelFromBIM.UI_HOOK_GLOBAL);
        if(Application.isDev())
            modelMenu.add(EditJsonObjs.UI_HOOK.getMenuItem());
        // Custom script editing is offered only when the ex_enable_scripting system property is
        // set to any value.
        if(System.getProperty("ex_enable_scripting")!=null)
           modelMenu.add(EditCustomScripts.UI_HOOK.getMenuItem());
        modelMenu.addSeparator();
        modelMenu.add(MergeGeom.UI_HOOK.getMenuItem());
        modelMenu.add(SeparateGeom.UI_HOOK.getMenuItem());

        JMenu analysisMenu=new guiMenu(Intl.intl("&Simulation"));
        analysisMenu.add(EditSimParams.UI_HOOK.getMenuItem());
        analysisMenu.addSeparator();
        analysisMenu.add(RunInferno.UI_HOOK_RUN.getMenuItem());
        analysisMenu.add(RunInferno.UI_HOOK_DEBUG.getMenuItem());
        analysisMenu.add(ResumeInferno.UI_HOOK.getMenuItem());

        JMenu resultsMenu=new guiMenu(Intl.intl("&Results"));
        resultsMenu.add(Behemoth.UI_HOOK.getMenuItem());
        resultsMenu.add(TimeHistoryPlots.UI_HOOK_ROOM_USAGE.getMenuItem());
        resultsMenu.add(TimeHistoryPlots.UI_HOOK_DOOR_FLOW.getMenuItem());
        resultsMenu.add(TimeHistoryPlots.UI_HOOK_MEASUREMENT_REGIONS_RATES.getMenuItem());
        resultsMenu.add(ShowFile.SHOW_SUMMARY_HOOK.getMenuItem());
        if(Application.isDev())//only shown in dev builds
            resultsMenu.add(ShowFile.SHOW_PERFORMANCE_HOOK.getMenuItem());

        // The View menu is owned and built by the model view, not here.
        JMenu viewMenu=d_mv.getMainMenu();

        JMenu helpMenu=createHelpMenu();

        menuBar.add(fileMenu);
        menuBar.add(editMenu);
        menuBar.add(modelMenu);
        menuBar.add(analysisMenu);
        menuBar.add(resultsMenu);
        menuBar.add(viewMenu);
        menuBar.add(helpMenu);

        JFrame frame=getMainFrame();

        //Crash on awt thread test
        frame.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(AWT_CRASH_ACCEL, AWT_CRASH_PATHFINDER);
        frame.getRootPane().getActionMap().put(AWT_CRASH_PATHFINDER, AWT_CRASH_PATHFINDER);
        
        //Crash on worker thread test
        frame.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(WORKER_CRASH_ACCEL, WorkerCrashAction.UI_HOOK);
        frame.getRootPane().getActionMap().put(WorkerCrashAction.UI_HOOK, WorkerCrashAction.UI_HOOK);
        
        //Worker AWT crash test
        frame.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(WORKER_AWT_CRASH_ACCEL, WorkerAWTCrashAction.UI_HOOK);
        frame.getRootPane().getActionMap().put(WorkerAWTCrashAction.UI_HOOK, WorkerAWTCrashAction.UI_HOOK);

        frame.setJMenuBar(menuBar);
        return menuBar;
    }

    
    /**
     * Throws a RuntimeException straight from actionPerformed on the event thread, for testing
     * crash handling there.
     */
    private static class AWTCrashAction extends guiAction
    {
        private static final long serialVersionUID=-2960229483197444995L;

        public AWTCrashAction()
        {
            super("x_x");
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            throw new RuntimeException();
        }
    }
    
    
    /**
     * A MerlinOp that always throws when run, giving a crash inside an operation started by its
     * UIHook.
     */
    private static class WorkerCrashAction extends AMerlinOp
    {
        /**
         * Created once when the class is first used; the hook wraps a new instance of the
         * enclosing op.
         */
        private static final UIHook UI_HOOK=new UIHook(new WorkerCrashAction(), "Worker Crash Test");

        @Override
        public void run(MerlinApp app, MerlinData md)
        {
            throw new RuntimeException();
        }
    }
    
    
    private static class WorkerAWTCrashAction extends AMerlinOp
    {
        /**
         * Same as WorkerCrashAction's hook except for the extra 0 argument, which the startup
         * operations also pass.
         */
        private static final UIHook UI_HOOK=new UIHook(new WorkerAWTCrashAction(), "Worker AWT Crash Test", 0);

        @Override
        public void run(MerlinApp app, MerlinData md)
        {
            throw new RuntimeException();
        }
    }
    
    

   /**
    * Resource paths searched for documentation resources.
    */
   public ResourcePaths getDocPaths()
   {
      // The same object each time, built once in the constructor.
      return d_docPaths;
   }

    /**
     * Builds the Help menu from URL-opening hooks whose paths include a slug made from the first
     * six characters of Version.REVISION with dots turned into dashes, so a revision "12.3.45"
     * gives "12-3-4", followed by the license, update check, log saving and about items.
     */
    public JMenu createHelpMenu()
    {
        String urlVerSlug=Version.REVISION.substring(0,6).replace('.','-');
        UIHook[] docLinks=new UIHook[]{
            new UIHook(new OpenExternalLinkAction(OpenExternalLinkAction.Type.URL,
                String.format("https://support.vendor.example/docs/pathfinder/%s/user-manual/",urlVerSlug)),
                Intl.intl("Pathfinder User &Manual"), null, KeyEvent.VK_T),
            new UIHook(new OpenExternalLinkAction(OpenExternalLinkAction.Type.URL,
                String.format("https://support.vendor.example/docs/pathfinder/%s/results-user-manual/",urlVerSlug)),
                Intl.intl("&Results User Manual"), null, KeyEvent.VK_T),
            new UIHook(new OpenExternalLinkAction(OpenExternalLinkAction.Type.URL,
                String.format("https://support.vendor.example/docs/pathfinder/%s/technical-reference-manual/",urlVerSlug)),
                Intl.intl("&Technical Reference"), null, KeyEvent.VK_T),
            new UIHook(new OpenExternalLinkAction(OpenExternalLinkAction.Type.URL,
                String.format("https://support.vendor.example/docs/pathfinder/%s/verification-validation/",urlVerSlug)),
                Intl.intl("&Verification and Validation"), null, KeyEvent.VK_T),
            new UIHook(new OpenExternalLinkAction(OpenExternalLinkAction.Type.URL,
                String.format("https://support.vendor.example/docs/pathfinder/%s/monte-carlo-user-manual/",urlVerSlug)),
                Intl.intl("Monte &Carlo Manual"), null, KeyEvent.VK_T),
            new UIHook(new OpenExternalLinkAction(OpenExternalLinkAction.Type.URL,
                "https://support.vendor.example/pathfinder/"),
                Intl.intl("More Help &Online"), null, KeyEvent.VK_T)
        };

        // Copies each hook's first target into its short description, so the menu item's tooltip
        // shows the exact URL it opens; hooks with no targets keep their default.
        for(UIHook obj:docLinks)
        {
            MerlinOp op=obj.getMerOp();
            if(op instanceof OpenExternalLinkAction)
            {
                Collection<String> targets=((OpenExternalLinkAction) op).getTargets();
                if(!targets.isEmpty())
                {
                    String urlTarget=targets.iterator().next();
                    obj.setShortDesc(urlTarget);
                }
            }
        }

        guiMenu helpMenu=new guiMenu(Intl.intl("&Help"));
        for(UIHook obj : docLinks)
            helpMenu.add(obj.getMenuItem());
        helpMenu.addSeparator();
        helpMenu.add(License.UI_HOOK.getMenuItem());
        helpMenu.add(CheckForUpdatesAction.UI_HOOK.getMenuItem());
        helpMenu.addSeparator();
        helpMenu.add(SaveOutputLogAction.UI_HOOK.getMenuItem());
        helpMenu.add(AboutAction.UI_HOOK.getMenuItem());
        return helpMenu;
    }

    /**
     * The toolbar holds file, undo/redo, unit-system, simulation run and results buttons; the
     * three time-history plots share one drop-down button that shows only icons.
     */
    private JToolBar createMainToolbar()
    {
        JToolBar toolbar=new guiToolBar();
        toolbar.setFloatable(false);

        toolbar.add(New.UI_HOOK);
        toolbar.add(Open.UI_HOOK);
        toolbar.add(Save.UI_HOOK);

        toolbar.add(Import.UI_HOOK);

        toolbar.addSeparator();
        toolbar.add(new Undo.UndoDropdownButton(d_data));
        toolbar.add(new Undo.RedoDropdownButton(d_data));

        toolbar.addSeparator();
        guiUtil.addMEToolbarItems(toolbar, UnitsAction.SI_ACTION, UnitsAction.ENGLISH_ACTION);

        toolbar.addSeparator();
        toolbar.add(RunInferno.UI_HOOK_RUN);

        DropDownButton timeHistoryBtn=new DropDownButton(new Action[]
        {
            TimeHistoryPlots.UI_HOOK_ROOM_USAGE,
            TimeHistoryPlots.UI_HOOK_DOOR_FLOW,
            TimeHistoryPlots.UI_HOOK_MEASUREMENT_REGIONS_RATES
        });
        timeHistoryBtn.setHideActionText(true);
        toolbar.add(timeHistoryBtn);

        toolbar.add(Behemoth.UI_HOOK);

        // Keeps toolbar buttons from taking focus, and the zero minimum size lets the layout
        // shrink the toolbar instead of letting it force a minimum window width.
        Utils.noToolBarFocus(toolbar);
        toolbar.setMinimumSize(new Dimension(0, 0));
        return toolbar;
    }

    /**
     * Skips disabled hooks, so a context menu holds only actions that are enabled for the current
     * state when getContextMenu is called.
     */
    private static void addHook(List<UIHook> hooks, UIHook hook)
    {
        if(hook.isEnabled())
            hooks.add(hook);
    }

    /**
     * Uses null as a separator marker, added only after a real hook; this prevents a leading
     * separator and two separators in a row when a whole group was disabled.
     */
    private static void addSeparatorHook(List<UIHook> hooks)
    {
        if(hooks.size()>0&&hooks.get(hooks.size()-1)!=null)
            hooks.add(null);
    }

    /**
     * Turns the list into a popup, with a separator for each null except one in the first or last
     * position, so [A, null, B, null] gives A, separator, B.
     */
    private static JPopupMenu generateContextMenu(List<UIHook> hooks)
    {
        JPopupMenu ctxMenu=new JPopupMenu();
        for(int m=0;m<hooks.size();m++)
        {
            UIHook hook=hooks.get(m);
            if(hook!=null)
                ctxMenu.add(hook);
            else if(m>0&&m<hooks.size()-1)
                ctxMenu.addSeparator();
        }
        return ctxMenu;
    }

    /**
     * Builds a new popup on every call from the hooks enabled at that moment, grouped into
     * sections by separator markers; callers should build it when the menu is about to be shown so
     * the enabled set is current.
     */
    public static JPopupMenu getContextMenu()
    {
        List<UIHook> hooks=new ArrayList<>();

        addHook(hooks, EnableAction.UI_ENABLE_HOOK);
        addHook(hooks, EnableAction.UI_DISABLE_HOOK);
        addHook(hooks, IgnoreImportedGeom.UI_HOOK);
        addHook(hooks, AddBackgroundQuad.UI_HOOK);
        addHook(hooks, SelectSubitems.UI_HOOK);
        addHook(hooks, SelectNonGroupDescendants.UI_HOOK);
        addHook(hooks, SelectInvalidObjs.CRITICAL_HOOK);
        addHook(hooks, SelectInvalidObjs.MODERATE_HOOK);
        addHook(hooks, SelectConflictingComps.UI_HOOK);
        addHook(hooks, SelectReferencing.UI_HOOK);
        addHook(hooks, ShowReferencingObjects.UI_HOOK);
        addHook(hooks, ShowTaggedObjects.UI_HOOK);
        addHook(hooks, SelectCustomOccs.UI_HOOK);
        addSeparatorHook(hooks);

        addHook(hooks, NewBehavior.CONTEXT_HOOK);
        addHook(hooks, NewQueueObject.CONTEXT_HOOK);
        addHook(hooks, NewAttractorTemplateObject.CONTEXT_HOOK);
        addHook(hooks, ConvertToAttractorTemplate.CONTEXT_HOOK);
        addHook(hooks, NewObject.UI_HOOK_PROFILE);
        addHook(hooks, NewObject.UI_HOOK_VEHICLE_SHAPE);
        addHook(hooks, NewObject.UI_HOOK_ASSISTED_EVAC_TEAM);
        addHook(hooks, NewObject.UI_HOOK_OCCGROUP_TYPE);
        addHook(hooks, NewViewFromCamera.CONTEXT_HOOK);
        addHook(hooks, SetActiveFloor.UI_HOOK);
        addHook(hooks, NewGroup.CONTEXT_HOOK);
        addHook(hooks, ChangeGroupAction.UI_HOOK);
        addHook(hooks, Delete.UI_HOOK);
        addHook(hooks, RenameAction.UI_HOOK);
        addHook(hooks, SortAlphaAction.UI_HOOK);
        addHook(hooks, SortByFloor.UI_HOOK);
        addHook(hooks, NewSeeds.UI_HOOK);
        addHook(hooks, RandomizeOrientAction.UI_HOOK);
        addSeparatorHook(hooks);

        addHook(hooks, Copy.UI_HOOK);
        addHook(hooks, Paste.UI_HOOK);
        addSeparatorHook(hooks);

        addHook(hooks, ShowView.CONTEXT_HOOK);
        addHook(hooks, CaptureCamera.CONTEXT_HOOK);
        addHook(hooks, SelectConnectedObjs.ROOM_OCCS);
        addHook(hooks, SelectConnectedObjs.ROOM_TARGETS);
        addHook(hooks, SelectConnectedObjs.ROOM_BLOCKAGES);
        addHook(hooks, SelectConnectedObjs.BLOCKAGE_ROOMS);
        addHook(hooks, SelectConnectedComps.UI_HOOK);
        addHook(hooks, AddOccupants.UI_HOOK);
        addHook(hooks, AddOccupantSourceAction.UI_HOOK);
        addHook(hooks, ReducePopulation.UI_HOOK);
        addHook(hooks, RandomizeOccPositions.UI_HOOK);
        addHook(hooks, CreateSingleGroupAction.UI_HOOK);
        addHook(hooks, CreateGroupsAction.UI_HOOK);
        addHook(hooks, SetGroupLeaderAction.UI_HOOK);
        addHook(hooks, SelectByColor.UI_HOOK);
        addHook(hooks, SelectByMaterial.UI_HOOK);
        addHook(hooks, RemoveImportedUVAction.UI_HOOK);
        addSeparatorHook(hooks);

        addHook(hooks, GenerateModelFromBIM.UI_HOOK_CONTEXT);
        addHook(hooks, CreateElevator.UI_HOOK);
        addHook(hooks, MakeDoorsOneway.UI_HOOK);
        addHook(hooks, AddDoorsForRoomEdges.UI_HOOK);
        addSeparatorHook(hooks);

        addHook(hooks, MergeGeom.UI_HOOK);
        addHook(hooks, MergeImportedGeomAction.UI_HOOK);
        addHook(hooks, ConvertToBlockage.UI_HOOK);
        addHook(hooks, SeparateGeom.UI_HOOK);
        addHook(hooks, CloseGapsAction.UI_HOOK);
        addHook(hooks, CleanupRooms.UI_HOOK);
        addHook(hooks, SetZAction.UI_HOOK);
        addHook(hooks, AlignBlockageNormalAction.UI_HOOK);
        addHook(hooks, OrientOnAction.UI_HOOK);
        addHook(hooks, PrioritizeOccTargetOnDist.UI_HOOK);
        addHook(hooks, AddOccTargetsFromOccs.UI_HOOK);
        addHook(hooks, AddOccsFromOccTargets.UI_HOOK);
        addHook(hooks, ReversePathAction.CONTEXT_HOOK);
        addSeparatorHook(hooks);

        addHook(hooks, Hide.UI_HOOK);
        addHook(hooks, Show.UI_HOOK);
        addHook(hooks, FilterVisible.UI_HOOK);
        addHook(hooks, ShowAll.UI_HOOK);
        addSeparatorHook(hooks);

        addHook(hooks, EditProps.UI_HOOK);

        return generateContextMenu(hooks);
    }

    /**
     * Each listed hook gets the panel through registerUIComponent; the list overlaps
     * getContextMenu's entries but also includes floor, clear-selection and the model view's three
     * queue hooks, while Copy, Paste and AddDoorsForRoomEdges appear only in the context menu.
     */
    public void registerContextHooksToModelView(JPanel comp)
    {
        Stream.of(
            EnableAction.UI_ENABLE_HOOK,
            EnableAction.UI_DISABLE_HOOK,
            IgnoreImportedGeom.UI_HOOK,
            AddBackgroundQuad.UI_HOOK,
            SelectSubitems.UI_HOOK,
            SelectNonGroupDescendants.UI_HOOK,
            SelectInvalidObjs.CRITICAL_HOOK,
            SelectInvalidObjs.MODERATE_HOOK,
            SelectConflictingComps.UI_HOOK,
            SelectReferencing.UI_HOOK,
            ShowTaggedObjects.UI_HOOK,
            ShowReferencingObjects.UI_HOOK,
            SelectCustomOccs.UI_HOOK,
            NewBehavior.CONTEXT_HOOK,
            NewQueueObject.CONTEXT_HOOK,
            NewAttractorTemplateObject.CONTEXT_HOOK,
            ConvertToAttractorTemplate.CONTEXT_HOOK,
            NewObject.UI_HOOK_PROFILE,
            NewObject.UI_HOOK_VEHICLE_SHAPE,
            NewObject.UI_HOOK_ASSISTED_EVAC_TEAM,
            NewObject.UI_HOOK_OCCGROUP_TYPE,
            NewViewFromCamera.CONTEXT_HOOK,
            SetActiveFloor.UI_HOOK,
            NewGroup.CONTEXT_HOOK,
            ReversePathAction.CONTEXT_HOOK,
            ChangeGroupAction.UI_HOOK,
            Delete.UI_HOOK,
            RenameAction.UI_HOOK,
            SortAlphaAction.UI_HOOK,
            SortByFloor.UI_HOOK,
            NewSeeds.UI_HOOK,
            ShowView.CONTEXT_HOOK,
            CaptureCamera.CONTEXT_HOOK,
            SelectConnectedObjs.ROOM_OCCS,
            SelectConnectedObjs.ROOM_TARGETS,
            SelectConnectedObjs.ROOM_BLOCKAGES,
            SelectConnectedObjs.BLOCKAGE_ROOMS,
            AddOccupants.UI_HOOK,
            AddOccupantSourceAction.UI_HOOK,
            ReducePopulation.UI_HOOK,
            RandomizeOccPositions.UI_HOOK,
            CreateSingleGroupAction.UI_HOOK,
            SetGroupLeaderAction.UI_HOOK,
            CreateGroupsAction.UI_HOOK,
            SelectByColor.UI_HOOK,
            SelectByMaterial.UI_HOOK,
            RemoveImportedUVAction.UI_HOOK,
            GenerateModelFromBIM.UI_HOOK_CONTEXT,
            CreateElevator.UI_HOOK,
            MakeDoorsOneway.UI_HOOK,
            MergeGeom.UI_HOOK,
            SeparateGeom.UI_HOOK,
            CloseGapsAction.UI_HOOK,
            CleanupRooms.UI_HOOK,
            SetZAction.UI_HOOK,
            AlignBlockageNormalAction.UI_HOOK,
            PrioritizeOccTargetOnDist.UI_HOOK,
            OrientOnAction.UI_HOOK,
            RandomizeOrientAction.UI_HOOK,
            MergeImportedGeomAction.UI_HOOK,
            ConvertToBlockage.UI_HOOK,
            AddOccTargetsFromOccs.UI_HOOK,
            AddOccsFromOccTargets.UI_HOOK,
            Hide.UI_HOOK,
            Show.UI_HOOK,
            FilterVisible.UI_HOOK,
            ShowAll.UI_HOOK,
            EditProps.UI_HOOK,
            NewFloor.UI_HOOK,
            ShowAllFloors.UI_HOOK,
            SelectConnectedComps.UI_HOOK,
            ClearSelection.UI_HOOK,
            getModelView().getQueueServiceHook(),
            getModelView().getQueuePathHook(),
            getModelView().getQueueNodeHook()).forEach(hook->hook.registerUIComponent(comp));
    }
    
    /**
     * Never returns: Errors and RuntimeExceptions are rethrown as they are, while a checked
     * exception is unwrapped to its deepest cause and wrapped in a new RuntimeException, so an
     * IOException caused by a SQLException becomes RuntimeException(SQLException).
     */
    public static void crash(Throwable t)
    {
        if(t instanceof Error)
            throw (Error)t;
        if(t instanceof RuntimeException)
            throw (RuntimeException)t;
        while(t.getCause()!=null)
            t=t.getCause();
        throw new RuntimeException(t);
    }
    
    /**
     * Blocks the calling thread on the app object's monitor until notifyAwaiting is called;
     * returns true when woken and false after printing the trace if interrupted.
     */
    public static boolean waitOn()
    {
       synchronized(getApp())
       {
          try
          {
             getApp().wait();
             return true;
          }
          catch(InterruptedException e)
          {
             e.printStackTrace();
             return false;
          }
       }
    }

    /**
     * Wakes every thread blocked in waitOn; both methods synchronize on the same app instance,
     * which the wait and notify calls require.
     */
    public static void notifyAwaiting()
    {
       synchronized(getApp())
       {
          getApp().notifyAll();
       }
    }

    /**
     * Returns null when no application exists or it is not a MerlinApp, so static callers must
     * check for null or use getAppOpt.
     */
    public static MerlinApp getApp()
    {
        Application app=Application.getApp();
        return app instanceof MerlinApp ? (MerlinApp) app : null;
    }

    public static Optional<MerlinApp> getAppOpt()
    {
        return Optional.ofNullable(getApp());
    }

    /**
     * Null when there is no running MerlinApp, and otherwise the same model the instance returns
     * from getData.
     */
    public static MerlinData getAppData()
    {
        MerlinApp app=getApp();
        return app!=null ? app.getData() : null;
    }

    public MerlinData getData()
    {
        return d_data;
    }

    public ModelView getModelView()
    {
        return d_mv;
    }

    public TreeView getTreeView()
    {
        return d_tv;
    }

    /**
     * When simulations are counted as running, a non-cancellable quit only informs the user, while
     * a cancellable quit asks for confirmation and stops if the user does not press OK; then the
     * save prompt runs, the recent-files list is stored either way, and the license shutdown and
     * base quit go through md.ui unless the user cancelled a cancellable quit.
     */
    public AMerlinOp getQuitOp(final boolean allowCancel)
    {
        return new AMerlinOp(){
            @Override
            public void run(MerlinApp app, MerlinData md)
            {
                int numSims=RunInferno.COUNT.get();
                if(numSims>0)
                {
                    if(!allowCancel)
                    {
                        String msg=String.format(Intl.intl("%d simulation(s) will terminate."), numSims);
                        JOptionPane.showMessageDialog(MerlinApp.this.getMainFrame(),
                                msg,
                                Intl.intl("Simulation(s) in Progress"),
                                JOptionPane.INFORMATION_MESSAGE);
                    }
                    else
                    {
                        int sel=JOptionPane.showConfirmDialog(MerlinApp.this.getMainFrame(),
                                String.format(Intl.intl("Exit and terminate %d simulation(s)?"), numSims),
                                Intl.intl("Simulation(s) in Progress"),
                                JOptionPane.OK_CANCEL_OPTION);
                        if(sel!=JOptionPane.OK_OPTION)
                            return;
                    }
                }

                // promptSaveIfModified returns false for Cancel, a closed dialog or a failed save,
                // which counts as cancelled here.
                boolean cancelled=!MerlinApp.this.promptSaveIfModified();
                MerlinApp.this.d_recentFilesAction.store(MerlinApp.this.d_props);
                if(!cancelled||!allowCancel)
                {
                     md.ui(()->{
                         PathfinderLM.getInstance().closeLM();
                         MerlinApp.super.quit(allowCancel);
                     });
                }
            }
        };
    }

    /**
     * Routes every quit through UIHook.run as an operation, so the checks in getQuitOp always run
     * before the base quit.
     */
    @Override
    public void quit(boolean allowCancel)
    {
        AMerlinOp op=getQuitOp(allowCancel);
        UIHook.run(null, "quit", op, 0);
    }

    /**
     * Returns true when it is fine to continue: the model is unmodified, the user chose No, or Yes
     * led to a successful save; Cancel and closing the dialog return false.
     */
    public boolean promptSaveIfModified()
    {
        if(d_data.modified)
        {
            // open dialog to ask user if they want to save the model
            String msg=Intl.intl("Save changes to current model?");
            String title=Intl.intl("Save Changes");
            int opts=JOptionPane.YES_NO_CANCEL_OPTION;
            int result=JOptionPane.showConfirmDialog(getActiveFrame(), msg, title, opts);

            switch(result)
            {
                case JOptionPane.YES_OPTION: // save the project
                    return Save.saveToFile(this, d_data, false);

                case JOptionPane.NO_OPTION: // quit without saving
                    return true;

                case JOptionPane.CANCEL_OPTION: // cancel the quit operation
                    return false;

                default:
                    return false;
            }
        }

        return true;
    }

    /**
     * Each part writes its values into the preference set first, and the base savePreferences runs
     * last, so it sees the unit system, colors and model-view settings set above.
     */
    @Override
    public void savePreferences()
    {
        MerlinPrefs.save();
        d_mv.savePreferences();
        getPrefs().set(MerlinPrefs.KEY_UNITSYSTEM_PROP, d_data.getUnitSystem().getSystemName());
        d_colorMgr.store(d_props);
        super.savePreferences();
    }

    /**
     * For preferences older than VER_0004, an anisotropic filtering value of exactly 16.0 is reset
     * to its default, while other values are kept.
     */
    @Override
    public void readPreferences()
    {
        super.readPreferences();

        MerlinPrefs.Version ver=MerlinPrefs.getVersion();
        if(ver.ordinal()<MerlinPrefs.Version.VER_0004.ordinal())
        {
            if(d_props.get(RenderPrefs.PREF_ANISOTROPIC_FILTERING)==16.0)
                d_props.set(RenderPrefs.PREF_ANISOTROPIC_FILTERING, RenderPrefs.PREF_ANISOTROPIC_FILTERING.defVal);
        }
    }

    public UnitSystem getUnitSystem()
    {
        return d_data.getUnitSystem();
    }

    public MerlinColors getColorManager()
    {
        return d_colorMgr;
    }

    /**
     * Runs on every model event, not only file changes, and rebuilds the title each time from the
     * filename and modified flag.
     */
    private class TitleUpdater implements IEventObserver
    {
        @Override
        public void update(Events e)
        {
            String filename=d_data.filename;
            // Both a null filename and the literal string "null" are shown as "untitled".
            if(filename==null||filename.compareTo("null")==0)
                filename="untitled";
            else
            {
                // Keeps only the part after the last backslash, searching from the second-to-last
                // character, so "D:\models\b.dat" becomes "b.dat"; a name without backslashes
                // stays whole.
                for(int i=filename.length()-2;i>=0;i--)
                {
                    if(filename.charAt(i)=='\\')
                    {
                        filename=filename.substring(i+1);
                        break;
                    }
                }
            }

            // A modified model gets a leading asterisk, so the title reads like FULL_NAME - *b.dat
            // until the flag is cleared.
            if(d_data.modified)
                filename="*"+filename;

            filename=" - "+filename;
            getMainFrame().setTitle(Version.FULL_NAME+filename);
        }
    }
}
