package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class AlignBlockageNormalAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new AlignBlockageNormalAction(), "Align Blockage Normals");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
