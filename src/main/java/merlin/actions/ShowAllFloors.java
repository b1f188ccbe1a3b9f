/*
 * Flips the model view's showAllFloors flag on each call and repaints; the model itself is not
 * edited.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class ShowAllFloors extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new ShowAllFloors(), "Show All Floors");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        app.getModelView().showAllFloors^=true;
        app.getModelView().repaint();
    }
}
