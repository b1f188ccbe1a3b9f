// Stand-in for the maker's framework (thunderheadeng.util): notifies observers of a change, by key.
package thunderheadeng.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Events {
	private final List<IEventObserver> observers = new CopyOnWriteArrayList<>();
	private Object key;

	public void addObserver(IEventObserver o) {
		observers.add(o);
	}

	public synchronized void changed(Object source, Object key) {
		this.key = key;
		observers.forEach(o -> o.update(this));
	}

	public Object getKey() {
		return key;
	}
}
