// Stand-in for AndEngine's TiledTextureRegion: an image cut into cols x rows equal tiles.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int mTileCount;

	public TiledTextureRegion(final ITexture pTexture, final String pAssetPath, final float pImageWidth, final float pImageHeight, final int pCols, final int pRows) {
		super(pTexture, pAssetPath, pImageWidth / pCols, pImageHeight / pRows);
		mTileCount = pCols * pRows;
	}

	@Override
	public int getTileCount() { return mTileCount; }
}
