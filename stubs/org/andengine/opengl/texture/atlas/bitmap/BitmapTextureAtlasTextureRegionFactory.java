// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: makes regions sized from the asset image.
package org.andengine.opengl.texture.atlas.bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import android.content.Context;
import android.content.res.AssetManager;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String mBasePath = "";

	public static void setAssetBasePath(final String pPath) { mBasePath = pPath; }

	/**
	 * Here and in createTiledFromAsset, pX and pY are ignored and no pixels reach the atlas,
	 * whereas AndEngine copies the image into the atlas at those coordinates.
	 */
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pName, final int pX, final int pY) {
		return region(pAtlas, pContext.getAssets(), pName);
	}

	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext, final String pName) {
		return region(pAtlas, pContext.getAssets(), pName);
	}

	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pAtlas, final AssetManager pAssetManager, final String pName) {
		return region(pAtlas, pAssetManager, pName);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pName, final int pX, final int pY, final int pCols, final int pRows) {
		final String path = mBasePath + pName;
		final int[] size = imageSize(pContext.getAssets(), path);
		return new TiledTextureRegion(pAtlas, path, size[0], size[1], pCols, pRows);
	}

	private static TextureRegion region(final ITexture pAtlas, final AssetManager pAssetManager, final String pName) {
		final String path = mBasePath + pName;
		final int[] size = imageSize(pAssetManager, path);
		return new TextureRegion(pAtlas, path, size[0], size[1]);
	}

	// Width and height from the PNG header (IHDR at bytes 16..23): the game's images are PNGs.
	private static int[] imageSize(final AssetManager pAssetManager, final String pPath) {
		try (InputStream in = pAssetManager.open(pPath)) {
			final ByteBuffer header = ByteBuffer.wrap(in.readNBytes(24));
			return new int[] { header.getInt(16), header.getInt(20) };
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read image asset " + pPath, e);
		}
	}
}
