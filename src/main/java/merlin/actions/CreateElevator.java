/*
 * Builds one elevator on the active floor whose points are the vertex averages of the selected
 * rooms, one x,y,z triple per room in selection order.
 */
package merlin.actions;

import java.util.List;

import merlin.data.MerlinObject;
import merlin.data.MerlinObject.Kind;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class CreateElevator extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new CreateElevator(), "Create Elevator");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> rooms=sel(app, md);
        double[] pts=new double[rooms.size()*3];
        for(int i=0;i<pts.length;i++)
        {
            // For room i/3 and coordinate i%3, this adds each matching coordinate divided by the
            // vertex count. For example, x values 0,4,4,0 average to 2.
            for(int j=i%3;j<rooms.get(i/3).pts.length;j+=3)
                pts[i]+=rooms.get(i/3).pts[j]*3/rooms.get(i/3).pts.length;
        }
        // At least two rooms are needed, and the elevator gets a delay of 5.0.
        if(rooms.size()>1)
            create(md, md.getActiveFloor(), Kind.ELEVATOR, "Elevator", pts, "delay", 5.0);
    }
}
