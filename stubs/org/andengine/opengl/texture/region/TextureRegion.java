// Stand-in for AndEngine's TextureRegion: remembers its texture, asset path and image size.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
	private final ITexture mTexture;
	private final String mAssetPath;
	private final float mWidth, mHeight;

	/**
	 * Takes an asset path where AndEngine's constructor takes the region's x and y in the texture.
	 */
	public TextureRegion(final ITexture pTexture, final String pAssetPath, final float pWidth, final float pHeight) {
		mTexture = pTexture;
		mAssetPath = pAssetPath;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public ITexture getTexture() { return mTexture; }

	@Override
	public float getWidth() { return mWidth; }

	@Override
	public float getHeight() { return mHeight; }

	@Override
	public String getAssetPath() { return mAssetPath; }
}
