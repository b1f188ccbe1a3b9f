// Stand-in for the maker's framework (thunderheadeng.util): a properties file of typed values.
package thunderheadeng.util;

import java.io.*;
import java.util.Properties;

public class TeciProps extends Properties implements IPropertySet {
	public TeciProps() {
	}

	public TeciProps(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			load(in);
		}
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			store(out, null);
		}
	}

	@Override
	public <T> boolean isDefined(Prop<T> prop) {
		return containsKey(prop.key);
	}

	@Override
	public <T> void remove(Prop<T> prop) {
		remove(prop.key);
	}

	@Override
	public <T> void set(Prop<T> prop, T val) {
		setProperty(prop.key, String.valueOf(val));
	}

	@Override
	public <T> T get(Prop<T> prop) {
		return prop.parse(getProperty(prop.key));
	}

	public String getString(Prop<?> prop) {
		return getProperty(prop.key, prop.defVal == null ? null : String.valueOf(prop.defVal));
	}
}
