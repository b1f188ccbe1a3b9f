package merlin.actions;

import java.util.*;
import java.util.List;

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
        String share=s.isEmpty() ? null : ask(app, "Share to remove (%):", 50);
        try
        {
            double p=Double.parseDouble(share)/100;
            if(p<0||p>1)
                throw new NumberFormatException();
            Collections.shuffle(s);
            md.edit("Reduce Population", ()->s.subList(0, (int)Math.round(p*s.size())).forEach(o->o.parent.children.remove(o)));
        }
        catch(NullPointerException e)
        {
        }
        catch(RuntimeException e)
        {
            message(app, "Not a share from 0 to 100: "+share);
        }
    }
}
