// Stand-in for AndEngine's Color: an RGBA colour with 0..1 components.
package org.andengine.util.color;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0, 1);

	private final float mRed, mGreen, mBlue, mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
		mAlpha = pAlpha;
	}

	public int getABGRPackedInt() {
		return Math.round(mAlpha * 255) << 24 | Math.round(mBlue * 255) << 16 | Math.round(mGreen * 255) << 8 | Math.round(mRed * 255);
	}
}
