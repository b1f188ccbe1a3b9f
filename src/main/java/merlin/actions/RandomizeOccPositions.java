/*
 * Passes the selected objects and a new Random to md.placeInRooms inside one edit, so positions
 * differ on each run.
 */
package merlin.actions;

import java.util.List;
import java.util.Random;

import merlin.data.MerlinObject;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class RandomizeOccPositions extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new RandomizeOccPositions(), "Randomize Positions");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> s=sel(app, md);
        md.edit("Randomize Positions", ()->md.placeInRooms(s, false, new Random()));
    }
}
