/*
 * Selects objects whose whole name matches the entered pattern. The text is quoted literally, and
 * each * or ? closes the quote to become .* or ., so 'Door*' matches 'Door 2'.
 */
package merlin.actions;

import java.util.regex.Pattern;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class FindAction extends AMerlinOp
{
    public static final UIHook UI_HOOK=new UIHook(new FindAction(), "&Find...");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        String find=ask(app, "Find names like (* and ? match any text and any letter):", "");
        if(find!=null)
            select(md, o->o.name.matches(Pattern.quote(find).replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q")));
    }
}
