/*
 * An editable model: a MerlinObject tree under root plus params, unit system and scripts, which
 * are the only serialized fields. Transient state (libraries, events, lock, selection and undo
 * stacks) is rebuilt by init after construction and after deserialization. Each change goes
 * through edit, which snapshots the whole model under the write lock so that undo and redo can
 * swap snapshots back in through take. changed fires events, adding MODEL_RESET to
 * MODIFIED_CHANGED. The rest are queries over rooms, doors and exits, plus occupant placement.
 */
package merlin.data;

import inferno.geom.Util;
import inferno.sim.Param;

import java.awt.geom.*;
import java.io.*;
import java.util.*;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import merlin.data.MerlinObject.Kind;
import merlin.unitsystem.*;

import thunderheadeng.util.Events;

public class MerlinData implements Serializable
{
    private static final long serialVersionUID=19L;

    public static final String MODIFIED_CHANGED="MerlinData.MODIFIED_CHANGED", MODEL_RESET="MerlinData.MODEL_RESET",
            PREFS_CHANGED="MerlinData.PREFS_CHANGED", SELECTION_CHANGED="MerlinData.SELECTION_CHANGED";

    public MerlinObject root;
    public Param params;
    public String unitSystem;
    public String customScripts;

    /**
     * Transient, so snapshots neither save nor restore these; undo leaves the filename and
     * libraries alone.
     */
    public transient String filename;
    public transient boolean modified;
    public transient Library materials, animations;
    private transient Events d_events;
    private transient ReentrantLock d_lock;
    private transient List<MerlinObject> d_selection;
    private transient MerlinObject d_activeFloor;
    /**
     * Entries are {name, snapshot bytes}, newest at the front because push adds there.
     */
    private transient LinkedList<Object[]> d_undo, d_redo;
    private transient int d_undoLimit;

    /**
     * Unlocks on close; lockWrite has already locked, so try-with-resources pairs the two calls.
     */
    public class WriteLock implements AutoCloseable
    {
        @Override
        public void close()
        {
            d_lock.unlock();
        }
    }

    /**
     * false leaves root null for load to fill; true builds the default model.
     */
    public MerlinData(boolean withDefaults)
    {
        init();
        if(withDefaults)
            load(null);
    }

    private void init()
    {
        materials=new Library("materials");
        animations=new Library("animations");
        d_events=new Events();
        d_lock=new ReentrantLock();
        d_selection=new ArrayList<>();
        d_undo=new LinkedList<>();
        d_redo=new LinkedList<>();
        d_undoLimit=50;
    }

    /**
     * defaultReadObject leaves transient fields null; init rebuilds them, so a restored copy
     * starts with an empty selection and empty undo stacks.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        init();
    }

    public void load(MerlinData other)
    {
        try(WriteLock l=lockWrite())
        {
            // Null means a new default model: a root named Model holding Floor 0 at z 0, a Default
            // profile, a Goto Any Exit behavior whose steps are exit, fresh params, and the
            // current unit system.
            if(other==null)
            {
                other=new MerlinData(false);
                other.root=new MerlinObject(Kind.GROUP, "Model");
                other.root.add(new MerlinObject(Kind.FLOOR, "Floor 0")).values.put("z", 0.0);
                MerlinObject profile=other.group("Profiles").add(new MerlinObject(Kind.PROFILE, "Default"));
                profile.values.put("speed", 1.19);
                profile.values.put("radius", 0.2286);
                other.group("Behaviors").add(new MerlinObject(Kind.BEHAVIOR, "Goto Any Exit")).values.put("steps", "exit");
                other.params=new Param();
                other.unitSystem=unitSystem;
            }
            take(other);
            filename=null;
            modified=false;
            d_undo.clear();
            d_redo.clear();
        }
        // Fired only after the try has released the lock.
        changed(MODIFIED_CHANGED);
    }

    private void take(MerlinData other)
    {
        // Shares other's root and params rather than copying them.
        root=other.root;
        params=other.params;
        unitSystem=other.unitSystem;
        customScripts=other.customScripts;
        d_selection.clear();
        MerlinObject floor=d_activeFloor;
        // Keeps the active floor if the new tree has a floor of the same name; otherwise it
        // becomes null and getActiveFloor falls back to the first floor.
        d_activeFloor=getFloors().stream().filter(f->floor!=null&&f.name.equals(floor.name)).findFirst().orElse(null);
    }

    public Events getEvents()
    {
        return d_events;
    }

    public void changed(Object key)
    {
        if(key==MODIFIED_CHANGED)
            d_events.changed(this, MODEL_RESET);
        d_events.changed(this, key);
    }

    public WriteLock lockWrite()
    {
        // Blocks until free; the lock is reentrant, so a thread already holding it can lock again.
        d_lock.lock();
        return new WriteLock();
    }

    public void ui(Runnable r)
    {
        if(SwingUtilities.isEventDispatchThread())
            r.run();
        else
            SwingUtilities.invokeLater(r);
    }

    public void setInitialUnitSystem(UnitSystem us)
    {
        unitSystem=us.getSystemName();
    }

    public UnitSystem getUnitSystem()
    {
        // Any name but the English one, null included, gives SI.
        return EnglishUS.getInstance().getSystemName().equals(unitSystem) ? EnglishUS.getInstance() : SIUS.getInstance();
    }

    private byte[] snapshot()
    {
        try
        {
            ByteArrayOutputStream bytes=new ByteArrayOutputStream();
            new ObjectOutputStream(bytes).writeObject(this);
            return bytes.toByteArray();
        }
        catch(IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    private void restore(byte[] snapshot)
    {
        try
        {
            // Deserializing builds a separate MerlinData whose readObject runs init; take then
            // moves its persistent fields into this one.
            take((MerlinData)new ObjectInputStream(new ByteArrayInputStream(snapshot)).readObject());
        }
        catch(IOException|ClassNotFoundException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public void edit(String name, Runnable change)
    {
        // an edit inside another is part of its undo step
        if(d_lock.isHeldByCurrentThread())
        {
            change.run();
            return;
        }
        try(WriteLock l=lockWrite())
        {
            // The state before the change is saved under name. Past the limit the oldest step
            // drops, so with limit 50 the 51st push removes one. A new edit clears redo. If change
            // throws, nothing is pushed and no event fires.
            byte[] before=snapshot();
            change.run();
            d_undo.push(new Object[]{name, before});
            while(d_undo.size()>d_undoLimit)
                d_undo.removeLast();
            d_redo.clear();
            modified=true;
        }
        changed(MODIFIED_CHANGED);
    }

    public void undo(int n, boolean redo)
    {
        try(WriteLock l=lockWrite())
        {
            // Moves up to n steps from one stack to the other. Each step pushes the current state
            // under the step's name, then restores the saved state; asking for 3 with 1 saved
            // moves only 1.
            LinkedList<Object[]> from=redo ? d_redo : d_undo, to=redo ? d_undo : d_redo;
            for(int i=0;i<n&&!from.isEmpty();i++)
            {
                Object[] step=from.pop();
                to.push(new Object[]{step[0], snapshot()});
                restore((byte[])step[1]);
                modified=true;
            }
        }
        changed(MODIFIED_CHANGED);
    }

    public List<String> getUndoNames(boolean redo)
    {
        return (redo ? d_redo : d_undo).stream().map(s->(String)s[0]).collect(Collectors.toList());
    }

    public void setUndoLimit(int limit)
    {
        d_undoLimit=limit;
    }

    public List<MerlinObject> getSelection()
    {
        return d_selection;
    }

    public void setSelection(Collection<MerlinObject> objs)
    {
        d_selection=new ArrayList<>(objs);
        changed(SELECTION_CHANGED);
    }

    public List<MerlinObject> getFloors()
    {
        return root.children.stream().filter(o->o.kind==Kind.FLOOR).collect(Collectors.toList());
    }

    public MerlinObject getActiveFloor()
    {
        // With no active floor set, this throws if the tree has no floor.
        return d_activeFloor!=null ? d_activeFloor : getFloors().get(0);
    }

    public void setActiveFloor(MerlinObject floor)
    {
        d_activeFloor=floor;
        changed(MODEL_RESET);
    }

    public List<MerlinObject> all(Kind... kinds)
    {
        return root.descendants().stream().filter(o->Arrays.asList(kinds).contains(o.kind)).collect(Collectors.toList());
    }

    public MerlinObject roomOf(MerlinObject o)
    {
        // Returns the first room or stair containing the object's first point; objects with fewer
        // than three coordinates have no room.
        return all(Kind.ROOM, Kind.STAIR).stream().filter(r->o.pts.length>2&&r.contains(o.pts[0], o.pts[1], o.pts[2])).findFirst().orElse(null);
    }

    /**
     * Spreads occupants over rooms. Each room's area is summed from its triangulation, and each
     * occupant gets a room by Util.pick over those areas; no rooms means nothing is placed. In
     * uniform mode a grid with a random offset starts at spacing sqrt(area/count) and shrinks by
     * 10% until enough points fall inside: area 100 for 25 occupants tries 2, then 1.8. Otherwise
     * random points are drawn. The points are shuffled, and each occupant takes one at the room's
     * z.
     */
    public static Map<MerlinObject,List<MerlinObject>> place(List<MerlinObject> occs, List<MerlinObject> rooms, boolean uniform, Random rnd)
    {
        double[] areas=rooms.stream().mapToDouble(r->Util.triangulate(r.area()).stream().mapToDouble(Util::area).sum()).toArray();
        Map<MerlinObject,List<MerlinObject>> in=new LinkedHashMap<>();
        for(MerlinObject o : rooms.isEmpty() ? rooms : occs)
            in.computeIfAbsent(rooms.get(Util.pick(areas, rnd)), r->new ArrayList<>()).add(o);
        in.forEach((r, os)->{
            Area a=r.area();
            List<double[]> pts=new ArrayList<>();
            for(double s=Math.sqrt(areas[rooms.indexOf(r)]/os.size()), x0=rnd.nextDouble(), y0=rnd.nextDouble();pts.size()<os.size();s*=0.9)
            {
                pts.clear();
                Rectangle2D b=a.getBounds2D();
                for(double x=b.getX()+x0*s;uniform&&x<b.getMaxX();x+=s)
                {
                    for(double y=b.getY()+y0*s;y<b.getMaxY();y+=s)
                    {
                        if(a.contains(x, y))
                            pts.add(new double[]{x, y});
                    }
                }
                while(!uniform&&pts.size()<os.size())
                    pts.add(Util.randomPoint(a, rnd));
            }
            Collections.shuffle(pts, rnd);
            for(int i=0;i<os.size();i++)
                os.get(i).pts=new double[]{pts.get(i)[0], pts.get(i)[1], r.pts[2]};
        });
        return in;
    }

    public List<MerlinObject> joined(MerlinObject door)
    {
        // Rooms and stairs whose edge holds both door ends, which are stored as two x,y,z triples.
        return all(Kind.ROOM, Kind.STAIR).stream().filter(r->r.onEdge(door.pts[0], door.pts[1], door.pts[2])&&r.onEdge(door.pts[3], door.pts[4], door.pts[5])).collect(Collectors.toList());
    }

    public List<MerlinObject> exits()
    {
        // Doors joined to exactly one room.
        return all(Kind.DOOR).stream().filter(d->joined(d).size()==1).collect(Collectors.toList());
    }

    public Set<MerlinObject> connected(Collection<MerlinObject> from)
    {
        // Grows from the given objects. It adds every door that is already found or touches a
        // found room, together with all its rooms, and repeats full passes until one adds nothing.
        Set<MerlinObject> found=new LinkedHashSet<>(from);
        for(int n=0;n!=found.size();)
        {
            n=found.size();
            for(MerlinObject d : all(Kind.DOOR))
            {
                List<MerlinObject> rooms=joined(d);
                if(found.contains(d)||rooms.stream().anyMatch(found::contains))
                {
                    found.add(d);
                    found.addAll(rooms);
                }
            }
        }
        return found;
    }

    public void placeInRooms(List<MerlinObject> occs, boolean uniform, Random rnd)
    {
        // Groups occupants by their current room and re-places each group within that room;
        // occupants outside every room stay where they are.
        occs.stream().filter(o->roomOf(o)!=null).collect(Collectors.groupingBy(this::roomOf, LinkedHashMap::new, Collectors.toList()))
                .forEach((r, os)->place(os, List.of(r), uniform, rnd));
    }

    public MerlinObject add(MerlinObject parent, MerlinObject o)
    {
        // Each added object whose name clashes elsewhere in the tree gets a numbered suffix, tried
        // from 2 up: adding Door beside an existing Door gives Door (2), or Door (3) if that name
        // exists too.
        List<MerlinObject> added=o.descendants();
        added.add(0, parent.add(o));
        for(MerlinObject x : added)
        {
            String name=x.name;
            for(int i=2;root.descendants().stream().anyMatch(y->y!=x&&y.name.equals(x.name));i++)
                x.name=name+" ("+i+")";
        }
        return o;
    }

    public MerlinObject group(String name)
    {
        // Finds a top-level group by name or appends a new one, outside edit.
        return root.children.stream().filter(o->o.kind==Kind.GROUP&&o.name.equals(name)).findFirst()
                .orElseGet(()->root.add(new MerlinObject(Kind.GROUP, name)));
    }

    /**
     * A named list of folders, by default one folder under the user's home named after the
     * library. scan lists the file names in each folder and skips folders that cannot be listed.
     */
    public static class Library
    {
        public final String name;
        public final List<File> dirs=new ArrayList<>();
        public final List<String> entries=new ArrayList<>();

        public Library(String name)
        {
            this.name=name;
            dirs.add(new File(System.getProperty("user.home"), ".pathfinder/"+name));
        }

        public void scan()
        {
            entries.clear();
            for(File d : dirs)
            {
                String[] names=d.list();
                if(names!=null)
                    entries.addAll(Arrays.asList(names));
            }
        }
    }
}
