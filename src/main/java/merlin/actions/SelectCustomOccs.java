/*
 * Selects occupants that carry any value key other than profile, behavior, seed and facing.
 * Occupants with only those keys, or with none, stay unselected.
 */
package merlin.actions;

import java.util.List;

import merlin.data.MerlinObject.Kind;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SelectCustomOccs extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SelectCustomOccs(), "Select Customized Occupants");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        select(md, o->o.kind==Kind.OCCUPANT&&o.values.keySet().stream().anyMatch(k->!List.of("profile", "behavior", "seed", "facing").contains(k)));
    }
}
