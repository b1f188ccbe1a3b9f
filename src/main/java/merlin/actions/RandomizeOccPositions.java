package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class RandomizeOccPositions extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new RandomizeOccPositions(), "Randomize Positions");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
