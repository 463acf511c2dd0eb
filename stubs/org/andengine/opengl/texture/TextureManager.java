// Stand-in for AndEngine's TextureManager: loading a texture just marks it loaded.
package org.andengine.opengl.texture;

public class TextureManager {
    public void loadTexture(ITexture texture) { texture.load(); }
}
