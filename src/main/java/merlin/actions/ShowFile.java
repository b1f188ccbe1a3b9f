package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class ShowFile extends AMerlinOp
{
    public static final UIHook SHOW_SUMMARY_HOOK=new UIHook(new ShowFile(), "Show Summary");
    public static final UIHook SHOW_PERFORMANCE_HOOK=new UIHook(new ShowFile(), "Show Performance");

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
    }
}
