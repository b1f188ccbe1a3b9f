/*
 * One class creates library objects of four kinds, each in a group named after its kind, and links
 * the selected occupants to the new object.
 */
package merlin.actions;

import java.util.List;

import merlin.data.MerlinObject;
import merlin.data.MerlinObject.Kind;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class NewObject extends AMerlinOp
{
    public static final UIHook UI_HOOK_PROFILE=new UIHook(new NewObject(Kind.PROFILE), "New Profile");
    public static final UIHook UI_HOOK_VEHICLE_SHAPE=new UIHook(new NewObject(Kind.VEHICLE_SHAPE), "New Vehicle Shape");
    public static final UIHook UI_HOOK_ASSISTED_EVAC_TEAM=new UIHook(new NewObject(Kind.ASSISTED_EVAC_TEAM), "New Assisted Evacuation Team");
    public static final UIHook UI_HOOK_OCCGROUP_TYPE=new UIHook(new NewObject(Kind.OCC_GROUP_TYPE), "New Occupant Group Type");

    private final Kind d_kind;

    private NewObject(Kind kind)
    {
        d_kind=kind;
    }

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> old=md.getSelection();
        // Turns the kind name into a label, for example VEHICLE_SHAPE becomes "Vehicle shape". The
        // group name adds an "s".
        String name=d_kind.name().charAt(0)+d_kind.name().substring(1).toLowerCase().replace('_', ' ');
        md.edit("New "+name, ()->{
            // Every kind gets the same speed, radius and size values.
            MerlinObject o=create(md, md.group(name+"s"), d_kind,
                    name, new double[0], "speed", 1.19, "radius", 0.2286, "size", 2);
            // Selected occupants store the new object under the lowercased kind name, for example
            // vehicle_shape.
            md.all(Kind.OCCUPANT).stream().filter(old::contains).forEach(c->c.values.put(d_kind.name().toLowerCase(), o));
        });
    }
}
