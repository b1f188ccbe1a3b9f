/*
 * Sets each selected object's facing to a random angle in [0, 360) degrees.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class RandomizeOrientAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new RandomizeOrientAction(), "Randomize Orientation");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        each(app, md, "Randomize Orientation", o->o.values.put("facing", Math.random()*360));
    }
}
