// Stand-in for AndEngine's TextureManager: loading a texture just calls its load.
package org.andengine.opengl.texture;

public class TextureManager {
	public void loadTexture(final ITexture pTexture) { pTexture.load(); }
}
