/*
 * Changes each selected object's kind to blockage in place, keeping its points, values and
 * position in the tree.
 */
package merlin.actions;

import merlin.data.MerlinObject.Kind;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class ConvertToBlockage extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new ConvertToBlockage(), "Convert to Blockage");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        each(app, md, "Convert to Blockage", r->r.kind=Kind.BLOCKAGE);
    }
}
