// Stand-in for the maker's framework (thunderheadeng.util): an identity map that keeps insertion order.
package thunderheadeng.util;

import java.util.*;

public class LinkedIdentityHashMap<K, V> extends AbstractMap<K, V> {
	private final IdentityHashMap<K, V> map = new IdentityHashMap<>();
	private final List<K> keys = new ArrayList<>();

	@Override
	public V put(K key, V val) {
		if (!map.containsKey(key))
			keys.add(key);
		return map.put(key, val);
	}

	@Override
	public Set<Entry<K, V>> entrySet() {
		return new AbstractSet<Entry<K, V>>() {
			public Iterator<Entry<K, V>> iterator() {
				return keys.stream().<Entry<K, V>>map(k -> new SimpleEntry<>(k, map.get(k))).iterator();
			}

			public int size() {
				return keys.size();
			}
		};
	}
}
