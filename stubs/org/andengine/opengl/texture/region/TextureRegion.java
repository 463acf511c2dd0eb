// Stand-in for AndEngine's TextureRegion: remembers its texture, asset path and image size.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
    private final ITexture texture;
    private final String assetPath;
    private final float width, height;

    public TextureRegion(ITexture texture, String assetPath, float width, float height) {
        this.texture = texture;
        this.assetPath = assetPath;
        this.width = width;
        this.height = height;
    }

    public ITexture getTexture() { return texture; }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    public String getAssetPath() { return assetPath; }
}
