// Stand-in for the maker's framework (thunderheadeng.util): typed properties and the sets that hold them.
package thunderheadeng.util;

import java.lang.reflect.*;
import java.util.*;

public interface IPropertySet {
	<T> boolean isDefined(Prop<T> prop);

	<T> void remove(Prop<T> prop);

	<T> void set(Prop<T> prop, T val);

	<T> T get(Prop<T> prop);

	class Prop<T> {
		public final String key;
		public final T defVal;

		public Prop(String key, T defVal) {
			this.key = key;
			this.defVal = defVal;
		}

		@SuppressWarnings("unchecked")
		public T parse(String s) {
			if (s == null)
				return defVal;
			if (defVal instanceof Boolean)
				return (T) Boolean.valueOf(s);
			if (defVal instanceof Integer)
				return (T) Integer.valueOf(s);
			if (defVal instanceof Long)
				return (T) Long.valueOf(s);
			if (defVal instanceof Double)
				return (T) Double.valueOf(s);
			return (T) s;
		}
	}

	static List<Prop<?>> getAllDeclaredPublicStaticProps(Class<?> c) {
		List<Prop<?>> props = new ArrayList<>();
		for (Field f : c.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) && Modifier.isPublic(f.getModifiers()) && Prop.class.isAssignableFrom(f.getType())) {
				try {
					props.add((Prop<?>) f.get(null));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return props;
	}
}
