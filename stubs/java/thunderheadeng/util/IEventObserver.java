// Stand-in for the maker's framework (thunderheadeng.util): an observer of Events.
package thunderheadeng.util;

public interface IEventObserver {
	void update(Events e);
}
