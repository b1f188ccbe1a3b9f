package merlin.actions;

import java.util.ArrayList;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SelectConnectedComps extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new SelectConnectedComps(), "Select Connected");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        md.setSelection(new ArrayList<>(md.connected(sel(app, md))));
    }
}
