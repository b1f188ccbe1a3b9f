package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class UnitsAction extends AMerlinOp
{
    public static final UIHook SI_ACTION=new UIHook(new UnitsAction(), "SI");
    public static final UIHook ENGLISH_ACTION=new UIHook(new UnitsAction(), "English");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
