// Stand-in for the maker's framework (thunderheadeng.util): a task progress that reports nowhere.
package thunderheadeng.util;

public class EmptyTaskProgress {
	public static final EmptyTaskProgress INSTANCE = new EmptyTaskProgress();
}
