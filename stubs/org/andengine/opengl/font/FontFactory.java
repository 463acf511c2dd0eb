// Stand-in for AndEngine's FontFactory: loads the TTF asset for measuring; colours and stroke are not drawn.
package org.andengine.opengl.font;

import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
	private static String mBasePath = "";

	public static void setAssetBasePath(final String pPath) { mBasePath = pPath; }

	public static Font createStrokeFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pName, final float pSize, final boolean pAntiAlias, final int pFillABGR, final float pStrokeWidth, final int pStrokeABGR) {
		final String path = mBasePath + pName;
		try (InputStream in = pAssetManager.open(path)) {
			// Fill colour, stroke width and stroke colour are ignored, whereas AndEngine renders
			// the glyphs with them.
			return new Font(pTexture, java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in).deriveFont(pSize), pAntiAlias);
		} catch (IOException | FontFormatException e) {
			throw new IllegalArgumentException("Cannot read font asset " + path, e);
		}
	}
}
