// Stand-in for the maker's 3D framework (thunderheadeng.scene3d): a panel that shows the GPU's information.
package thunderheadeng.scene3d.gui;

import java.util.function.Supplier;

import javax.swing.*;

import thunderheadeng.scene3d.nativebuffered.IRenderSurface.OpenGLInfo;

public class GPUInfoPnl extends JPanel {
	public GPUInfoPnl(Supplier<OpenGLInfo> info, boolean opaque) {
		OpenGLInfo i = info.get();
		setOpaque(opaque);
		add(new JLabel("<html>Vendor: " + i.vendor + "<br>Renderer: " + i.renderer + "<br>Version: " + i.version));
	}
}
