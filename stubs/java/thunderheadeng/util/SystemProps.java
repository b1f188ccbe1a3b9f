// Stand-in for the maker's framework (thunderheadeng.util): typed properties read from the Java system properties.
package thunderheadeng.util;

public class SystemProps {
	public static <T> T get(IPropertySet.Prop<T> prop) {
		return prop.parse(System.getProperty(prop.key));
	}
}
