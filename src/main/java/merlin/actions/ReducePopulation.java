/*
 * Asks for a percentage and removes that share of the selected objects, picked at random, from
 * their parents as one named model edit. An empty selection asks nothing and does nothing.
 */
package merlin.actions;

import java.util.*;

import merlin.data.MerlinObject;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class ReducePopulation extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new ReducePopulation(), "Reduce Population...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> s=sel(app, md);
        // With nothing selected the prompt is skipped and share stays null, so neither branch
        // below runs.
        Double share=s.isEmpty() ? null : askNumber(app, "Share to remove (%):", 50);
        if(share!=null&&(share<0||share>100))
            message(app, "Not a share from 0 to 100: "+share);
        else if(share!=null)
        {
            Collections.shuffle(s);
            // Shuffling first makes the leading sublist a random pick. With 5 selected and 50,
            // round(2.5) is 3, so three objects leave their parents.
            md.edit("Reduce Population", ()->s.subList(0, (int)Math.round(share/100*s.size())).forEach(o->o.parent.children.remove(o)));
        }
    }
}
