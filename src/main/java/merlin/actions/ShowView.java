/*
 * Moves the model view's centre and zoom to the cx, cy and zoom values of each selected object,
 * defaulting to 0, 0 and 20. With several objects selected, the last one's view remains.
 */
package merlin.actions;

import merlin.data.MerlinObject;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class ShowView extends AMerlinOp
{
    public static final UIHook CONTEXT_HOOK=new UIHook(new ShowView(), "Show View");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        for(MerlinObject v : sel(app, md))
        {
            app.getModelView().cx=v.num("cx", 0);
            app.getModelView().cy=v.num("cy", 0);
            app.getModelView().zoom=v.num("zoom", 20);
            app.getModelView().repaint();
        }
    }
}
