/*
 * Copies the model view's current cx, cy and zoom into the values of each selected object, the
 * same camera fields NewViewFromCamera stores.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class CaptureCamera extends AMerlinOp
{
    public static final UIHook CONTEXT_HOOK=new UIHook(new CaptureCamera(), "Capture Camera");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        each(app, md, "Capture Camera", v->{
            v.values.put("cx", app.getModelView().cx);
            v.values.put("cy", app.getModelView().cy);
            v.values.put("zoom", app.getModelView().zoom);
        });
    }
}
