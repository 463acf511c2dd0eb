// Stand-in for AndEngine's BitmapTextureAtlas: a texture that only tracks whether it is loaded.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
    private boolean loaded;

    public BitmapTextureAtlas(TextureManager manager, int width, int height, TextureOptions options) {}

    public void load() { loaded = true; }

    public void unload() { loaded = false; }

    public boolean isLoaded() { return loaded; }
}
