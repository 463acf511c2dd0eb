// Stand-in for AndEngine's BuildableBitmapTextureAtlas: build places nothing, load/unload only track state.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;

public class BuildableBitmapTextureAtlas implements ITexture {
    private boolean loaded;

    public BuildableBitmapTextureAtlas(TextureManager manager, int width, int height, TextureOptions options) {}

    public BuildableBitmapTextureAtlas build(ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> builder)
            throws ITextureAtlasBuilder.TextureAtlasBuilderException {
        return this;
    }

    public void load() { loaded = true; }

    public void unload() { loaded = false; }

    public boolean isLoaded() { return loaded; }
}
