// Stand-in for AndEngine's rectangular shapes: an entity with a size, hit-tested and collided in
// scene coordinates; scale and rotation turn about its middle unless set otherwise.
package org.andengine.entity.shape;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.util.GLState;

public abstract class RectangularShape extends Entity {
	protected float mWidth, mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		setSize(pWidth, pHeight);
	}

	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public void setWidth(final float pWidth) { setSize(pWidth, mHeight); }

	public void setSize(final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
		mScaleCenterX = mRotationCenterX = pWidth / 2;
		mScaleCenterY = mRotationCenterY = pHeight / 2;
	}

	public boolean contains(final float pX, final float pY) {
		final float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}

	/** Whether the two rectangles overlap in scene coordinates (separating axes), visible or not. */
	public boolean collidesWith(final RectangularShape pOther) {
		final float[] a = getSceneCorners(), b = pOther.getSceneCorners();
		return !separated(a, b) && !separated(b, a);
	}

	private float[] getSceneCorners() {
		final float[] corners = new float[8];
		final float[][] local = { { 0, 0 }, { mWidth, 0 }, { mWidth, mHeight }, { 0, mHeight } };
		for (int i = 0; i < 4; i++) {
			final float[] p = convertLocalToSceneCoordinates(local[i][0], local[i][1]);
			corners[2 * i] = p[0];
			corners[2 * i + 1] = p[1];
		}
		return corners;
	}

	private static boolean separated(final float[] pA, final float[] pB) {
		for (int i = 0; i < 4; i++) {
			final float nx = -(pA[(2 * i + 3) % 8] - pA[2 * i + 1]), ny = pA[(2 * i + 2) % 8] - pA[2 * i];
			float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
			for (int j = 0; j < 4; j++) {
				final float projA = pA[2 * j] * nx + pA[2 * j + 1] * ny, projB = pB[2 * j] * nx + pB[2 * j + 1] * ny;
				minA = Math.min(minA, projA); maxA = Math.max(maxA, projA);
				minB = Math.min(minB, projB); maxB = Math.max(maxB, projB);
			}
			if (maxA < minB || maxB < minA) {
				return true;
			}
		}
		return false;
	}

	/** What the renderer stand-in writes for this shape, e.g. the asset a sprite shows. */
	protected abstract String describe();

	@Override
	protected void draw(final GLState pGLState, final Camera pCamera) {
		final float[] p = getScenePosition();
		pGLState.drawn(String.format(java.util.Locale.ROOT, "%s at (%.0f,%.0f) size %.0fx%.0f alpha %.2f scale %.2f,%.2f rotation %.0f colour %.2f,%.2f,%.2f",
				describe(), p[0], p[1], mWidth, mHeight, mAlpha, mScaleX, mScaleY, mRotation, mRed, mGreen, mBlue));
	}
}
