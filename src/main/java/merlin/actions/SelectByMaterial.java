/*
 * Selects by material instead of color by overriding the key that SelectByColor compares.
 */
package merlin.actions;

import merlin.data.MerlinObject;

public class SelectByMaterial extends SelectByColor
{
    public static final UIHook UI_HOOK=new UIHook(new SelectByMaterial(), "Select by Material");

    @Override
    protected Object key(MerlinObject o)
    {
        return o.material;
    }
}
