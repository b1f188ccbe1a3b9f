// Stand-in for the maker's framework (thunderheadeng.util): a named property of a type, with its default.
package thunderheadeng.util;

public class TypedProp<T> extends IPropertySet.Prop<T> {
	public TypedProp(String key, T defVal) {
		super(key, defVal);
	}
}
