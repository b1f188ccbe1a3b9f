/*
 * Asks for a height in the model's units, prefilled with the active floor's z divided by metres.
 * It sets the z of every point of each selected object to the answer multiplied back by metres.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SetZAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SetZAction(), "Set Z...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        Double z=askNumber(app, "Z:", md.getActiveFloor().num("z", 0)/md.getUnitSystem().metres);
        if(z!=null)
            each(app, md, "Set Z", o->{
                for(int i=2;i<o.pts.length;i+=3)
                    o.pts[i]=z*md.getUnitSystem().metres;
            });
    }
}
