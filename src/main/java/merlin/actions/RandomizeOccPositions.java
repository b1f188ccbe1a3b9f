package merlin.actions;

import java.util.*;
import java.util.List;
import java.util.stream.Collectors;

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
        md.edit("Randomize Positions", ()->s.stream().filter(o->md.roomOf(o)!=null).collect(Collectors.groupingBy(md::roomOf))
                .forEach((r, occs)->MerlinData.place(occs, List.of(r), false, new Random())));
    }
}
