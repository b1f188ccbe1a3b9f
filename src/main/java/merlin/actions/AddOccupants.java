/*
 * Asks how many occupants to add to the selected rooms, then places that many new occupants among
 * them at random.
 */
package merlin.actions;

import java.util.*;

import merlin.data.MerlinObject;
import merlin.data.MerlinObject.Kind;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class AddOccupants extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new AddOccupants(), "Add Occupants...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> rooms=sel(app, md);
        // When nothing is selected there is no prompt; n stays null and nothing happens.
        String n=rooms.isEmpty() ? null : ask(app, "Number of occupants:", 10);
        // Only plain digit strings are counts, so blanks, signs and decimals get a message
        // instead.
        if(n!=null&&n.matches("[0-9]+"))
            add(md, rooms, Integer.parseInt(n));
        else if(n!=null)
            message(app, "Not a count: "+n);
    }

    public static void add(MerlinData md, List<MerlinObject> rooms, int n)
    {
        md.edit("Add Occupants", ()->{
            List<MerlinObject> occs=new ArrayList<>();
            for(int i=0;i<n;i++)
                occs.add(new MerlinObject(Kind.OCCUPANT, "Occupant"));
            // place returns each room with the occupants assigned to it, and each occupant is
            // added under that room's floor rather than the room.
            MerlinData.place(occs, rooms, false, new Random()).forEach((r, os)->os.forEach(o->md.add(r.floor(), o)));
        });
    }
}
