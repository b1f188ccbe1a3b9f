/*
 * Reads a saved model from a Java object stream after checking a two-number version header, and
 * refuses any header other than version 1 with data version 19.
 */
package merlin.io;

import java.io.*;

import merlin.data.MerlinData;

public class MerlinIO {
	public enum Version {
		V1;

		public final int num = 1;

		public static Version curr() {
			return V1;
		}
	}

	public static MerlinData read(InputStream in) throws IOException, ClassNotFoundException {
		ObjectInputStream ois = new ObjectInputStream(in);
		// The filter admits only the listed packages and types, so a stream naming any other class
		// fails while being read.
		ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("merlin.**;inferno.sim.Param;java.lang.*;java.util.*;java.awt.Color;!*"));
		int version = ois.readInt(), dataVersion = ois.readInt();
		if (version != Version.curr().num || dataVersion != 19)
			throw new IOException(String.format("unknown file version %d.%d", version, dataVersion));
		// The first object after the header is read and discarded; the second is returned as the
		// model.
		ois.readObject();
		return (MerlinData) ois.readObject();
	}
}
