// Stand-in for AndEngine's BuildableBitmapTextureAtlas: build places nothing, load/unload do nothing.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;

public class BuildableBitmapTextureAtlas implements ITexture {
	public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {}

	/**
	 * Packs nothing and never throws, unlike AndEngine, which throws when the sources do not fit.
	 */
	public BuildableBitmapTextureAtlas build(final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasBuilder) throws ITextureAtlasBuilder.TextureAtlasBuilderException {
		return this;
	}

	@Override
	public void load() {}

	@Override
	public void unload() {}
}
