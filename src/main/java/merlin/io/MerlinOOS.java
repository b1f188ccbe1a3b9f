/*
 * Serializes a model to an object stream, writing a fixed header in the constructor before any
 * model data, and carries a property set that callers may set and query while writing.
 */
package merlin.io;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import merlin.Version;
import merlin.data.MerlinData;

import thunderheadeng.util.IPropertySet;
import thunderheadeng.util.PropertySet;

public class MerlinOOS extends ObjectOutputStream implements IPropertySet {
	
	/**
	 * Backs every IPropertySet method; these values are held in memory only and are never written
	 * into the stream.
	 */
	private final PropertySet d_props = new PropertySet();

	/**
	 * The header order is a format version int, then the data version int 19, then the revision
	 * string, and a reader has to consume them in this same order before it reads the model.
	 */
	public MerlinOOS(OutputStream out) throws IOException {
		super(out);
		
		//1. version
		writeInt(MerlinIO.Version.curr().num);
		//2. MerlinData version
		writeInt(19);
		//3. program revision
		writeObject(Version.REVISION);
	}
	
	/**
	 * Writes the whole model as a single object; failures surface as IOException, because this
	 * method always returns true.
	 */
	public boolean writeModel(MerlinData md) throws IOException {
		writeObject(md);
		return true;
	}

	@Override
	public <T> boolean isDefined(Prop<T> prop) {
		return d_props.isDefined(prop);
	}

	@Override
	public <T> void remove(Prop<T> prop) {
		d_props.remove(prop);
	}

	@Override
	public <T> void set(Prop<T> prop, T val) {
		d_props.set(prop, val);
	}

	@Override
	public <T> T get(Prop<T> prop) {
		return d_props.get(prop);
	}
	
}
