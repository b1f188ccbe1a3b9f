// Stand-in for the maker's 3D framework (thunderheadeng.scene3d): the renderer's preferences.
package thunderheadeng.scene3d.gui;

import thunderheadeng.util.*;

public class RenderPrefs {
	public static final TypedProp<Double> PREF_ANISOTROPIC_FILTERING = new TypedProp<>("Render.AnisotropicFiltering", 4.0);

	public static void loadSafeModeProps(TeciProps props) {
		props.set(PREF_ANISOTROPIC_FILTERING, 1.0);
	}
}
