/*
 * Empties the model's selection by passing an immutable empty list. This runs without any edit
 * call.
 */
package merlin.actions;

import java.util.List;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class ClearSelection extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new ClearSelection(), "Clear Selection");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        md.setSelection(List.of());
    }
}
