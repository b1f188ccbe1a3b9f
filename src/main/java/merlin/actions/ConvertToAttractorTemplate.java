/*
 * For each selected object, adds a pointless attractor template to the Attractor Templates group,
 * named after the object, and copies all of its values into it. The original object stays.
 */
package merlin.actions;

import merlin.data.MerlinObject.Kind;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class ConvertToAttractorTemplate extends AMerlinOp
{
    public static final UIHook CONTEXT_HOOK=new UIHook(new ConvertToAttractorTemplate(), "Convert to Attractor Template");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        each(app, md, "Convert to Attractor Template", a->create(md, md.group("Attractor Templates"), Kind.ATTRACTOR_TEMPLATE, a.name+" Template", new double[0]).values.putAll(a.values));
    }
}
