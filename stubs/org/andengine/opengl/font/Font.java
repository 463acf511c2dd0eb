// Stand-in for AndEngine's Font: measures text with the real TTF through java.awt; loading loads its texture.
package org.andengine.opengl.font;

import java.awt.font.FontRenderContext;

import org.andengine.opengl.texture.ITexture;

public class Font {
	private final ITexture mTexture;
	private final java.awt.Font mAwtFont;
	private final FontRenderContext mContext;

	Font(final ITexture pTexture, final java.awt.Font pAwtFont, final boolean pAntiAlias) {
		mTexture = pTexture;
		mAwtFont = pAwtFont;
		mContext = new FontRenderContext(null, pAntiAlias, true);
	}

	public void load() { mTexture.load(); }

	public float measureWidth(final String pText) { return (float) mAwtFont.getStringBounds(pText, mContext).getWidth(); }

	public float getLineHeight() { return mAwtFont.getLineMetrics("A", mContext).getHeight(); }
}
