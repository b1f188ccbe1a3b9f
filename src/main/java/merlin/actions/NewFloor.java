/*
 * Creates a floor 3 above the highest existing z, or at 3 when there are none, and makes it
 * active. For example, floors at 0 and 3 give "Floor 6.0".
 */
package merlin.actions;

import merlin.data.MerlinObject.Kind;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class NewFloor extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new NewFloor(), "New Floor");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        double z=md.getFloors().stream().mapToDouble(f->f.num("z", 0)).max().orElse(0)+3;
        md.setActiveFloor(create(md, md.root, Kind.FLOOR, "Floor "+z, new double[0], "z", z));
    }
}
