// Stand-in for the maker's 3D framework (thunderheadeng.scene3d): a render surface and what it tells of its GPU.
package thunderheadeng.scene3d.nativebuffered;

public interface IRenderSurface {
	class OpenGLInfo {
		public final String vendor, renderer, version;

		public OpenGLInfo(String vendor, String renderer, String version) {
			this.vendor = vendor;
			this.renderer = renderer;
			this.version = version;
		}
	}
}
