// Stand-in for the maker's 3D framework (thunderheadeng.scene3d): a panel that shows the GPU's information.
package thunderheadeng.scene3d.gui;

import java.awt.GridLayout;
import java.util.function.Supplier;

import javax.swing.*;

import thunderheadeng.scene3d.nativebuffered.IRenderSurface.OpenGLInfo;

public class GPUInfoPnl extends JPanel {
	public GPUInfoPnl(Supplier<OpenGLInfo> info, boolean opaque) {
		super(new GridLayout(0, 1));
		setOpaque(opaque);
		OpenGLInfo i = info.get();
		if (i == null) {
			add(new JLabel("No GPU information"));
		} else {
			add(new JLabel("Vendor: " + i.vendor));
			add(new JLabel("Renderer: " + i.renderer));
			add(new JLabel("Version: " + i.version));
		}
	}
}
