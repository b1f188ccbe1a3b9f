/*
 * Registers one operation class under two hooks, a global one and a context one, each with its own
 * instance; run changes nothing.
 */
package merlin.actions.floorextract;

import merlin.MerlinApp;
import merlin.actions.*;
import merlin.data.MerlinData;

public class GenerateModelFromBIM extends AMerlinOp
{
    public static final UIHook UI_HOOK_GLOBAL=new UIHook(new GenerateModelFromBIM(), "Generate Rooms from Imported Floors");
    public static final UIHook UI_HOOK_CONTEXT=new UIHook(new GenerateModelFromBIM(), "Generate Rooms from Selected");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
