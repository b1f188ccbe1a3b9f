/*
 * Registers an operation under a UI hook; its run method leaves the application and model
 * untouched.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class RemoveImportedUVAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new RemoveImportedUVAction(), "Remove Texture Coordinates");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
