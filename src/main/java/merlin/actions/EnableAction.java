/*
 * One class serves both hooks: d_enable picks the edit label, and each selected object's disabled
 * flag is set to its negation.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class EnableAction extends AMerlinOp
{
    public static final UIHook UI_ENABLE_HOOK=new UIHook(new EnableAction(true), "Enable");
    public static final UIHook UI_DISABLE_HOOK=new UIHook(new EnableAction(false), "Disable");

    private final boolean d_enable;

    private EnableAction(boolean enable)
    {
        d_enable=enable;
    }

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        each(app, md, d_enable ? "Enable" : "Disable", o->o.disabled=!d_enable);
    }
}
