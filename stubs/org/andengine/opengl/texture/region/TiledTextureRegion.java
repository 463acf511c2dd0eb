// Stand-in for AndEngine's TiledTextureRegion: an image cut into cols x rows equal tiles.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
    private final int tileCount;

    public TiledTextureRegion(ITexture texture, String assetPath, float imageWidth, float imageHeight, int cols, int rows) {
        super(texture, assetPath, imageWidth / cols, imageHeight / rows);
        tileCount = cols * rows;
    }

    public int getTileCount() { return tileCount; }
}
