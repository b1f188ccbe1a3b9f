/*
 * Declares one boolean preference key, off by default, under the inferno prefix.
 */
package inferno;

import thunderheadeng.util.IPropertySet.Prop;

public class InfernoPrefs {
	public static final Prop<Boolean> INCLUDE_TOUT = new Prop<>("inferno.include_tout", false);
}
