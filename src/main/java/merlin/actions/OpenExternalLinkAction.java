/*
 * Opens one fixed target through guiUtil.openURL. The type argument is not stored, and getTargets
 * returns just that target.
 */
package merlin.actions;

import java.util.*;

import merlin.MerlinApp;
import merlin.data.MerlinData;

import thunderheadeng.gui.guiUtil;

public class OpenExternalLinkAction extends AMerlinOp
{
    public enum Type
    {
        URL
    }

    private final String d_target;

    public OpenExternalLinkAction(Type type, String target)
    {
        d_target=target;
    }

    public Collection<String> getTargets()
    {
        return List.of(d_target);
    }

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        guiUtil.openURL(d_target);
    }
}
