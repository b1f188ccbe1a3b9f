/*
 * Gives each selected object a new random long in its seed value, drawn from a fresh Random each
 * time.
 */
package merlin.actions;

import java.util.Random;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class NewSeeds extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new NewSeeds(), "New Seeds");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        each(app, md, "New Seeds", o->o.values.put("seed", new Random().nextLong()));
    }
}
