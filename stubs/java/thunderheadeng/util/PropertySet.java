// Stand-in for the maker's framework (thunderheadeng.util): typed properties held in memory.
package thunderheadeng.util;

import java.util.*;

public class PropertySet implements IPropertySet {
	private final Map<String, Object> values = new HashMap<>();

	public <T> boolean isDefined(Prop<T> prop) {
		return values.containsKey(prop.key);
	}

	public <T> void remove(Prop<T> prop) {
		values.remove(prop.key);
	}

	public <T> void set(Prop<T> prop, T val) {
		values.put(prop.key, val);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(Prop<T> prop) {
		return (T) values.getOrDefault(prop.key, prop.defVal);
	}
}
