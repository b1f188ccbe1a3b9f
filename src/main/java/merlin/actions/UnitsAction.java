/*
 * Sets the model's unit system to SI or English in one named edit. It then updates the selected
 * state of both hooks so that only the chosen one shows as selected.
 */
package merlin.actions;

import javax.swing.Action;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class UnitsAction extends AMerlinOp
{
    public static final UIHook SI_ACTION=new UIHook(new UnitsAction("SI"), "SI");
    public static final UIHook ENGLISH_ACTION=new UIHook(new UnitsAction("English"), "English");

    private final String d_system;

    private UnitsAction(String system)
    {
        d_system=system;
    }

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        md.edit("Units", ()->md.unitSystem=d_system);
        SI_ACTION.putValue(Action.SELECTED_KEY, d_system.equals("SI"));
        // Any system name other than SI marks the English hook.
        ENGLISH_ACTION.putValue(Action.SELECTED_KEY, !d_system.equals("SI"));
    }
}
