package merlin.actions.copypaste;

import java.util.List;
import java.util.stream.Collectors;

import merlin.data.MerlinObject;
import merlin.MerlinApp;
import merlin.actions.*;
import merlin.data.MerlinData;

public class Paste extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new Paste(), "&Paste");

    /** copies of the objects copied last */
    static List<MerlinObject> clip=List.of();

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        if(clip.isEmpty())
            message(app, "Nothing was copied.");
        else
            md.edit("Paste", ()->md.setSelection(clip.stream().map(o->{
                MerlinObject c=md.getActiveFloor().add(o.copy());
                for(int i=2;md.root.descendants().stream().anyMatch(x->x!=c&&x.name.equals(c.name));i++)
                    c.name=o.name+" ("+i+")";
                return c;
            }).collect(Collectors.toList())));
    }
}
