package inferno;

import thunderheadeng.util.IPropertySet.Prop;

public class InfernoPrefs {
	/** include the startup and CPU times in the summary */
	public static final Prop<Boolean> INCLUDE_TOUT = new Prop<>("inferno.include_tout", false);
}
