/*
 * Collects the space-separated words from the tags values of the selected objects, dropping empty
 * words. It then reports every object under the root whose own tags share at least one of those
 * words.
 */
package merlin.actions;

import java.util.*;
import java.util.stream.Collectors;

import merlin.data.MerlinObject;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class ShowTaggedObjects extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new ShowTaggedObjects(), "Show Tagged Objects");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        List<MerlinObject> s=sel(app, md);
        Set<String> tags=s.stream().flatMap(o->Arrays.stream(String.valueOf(o.values.getOrDefault("tags", "")).split(" "))).filter(t->!t.isEmpty()).collect(Collectors.toSet());
        // The report is sent only when something is selected. An object without a tags value is
        // split from the text null, so it matches only a selected tag spelled null.
        if(!s.isEmpty())
            message(app, "Tagged "+tags+": "+md.root.descendants().stream().filter(o->Arrays.stream(String.valueOf(o.values.get("tags")).split(" ")).anyMatch(tags::contains)).collect(Collectors.toList()));
    }
}
