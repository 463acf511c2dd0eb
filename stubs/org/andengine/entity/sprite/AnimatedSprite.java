// Stand-in for AndEngine's AnimatedSprite: a sprite showing one tile of a tiled region, which can
// cycle through frames, looping or once with a listener.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}

	private int mCurrentTileIndex;
	private long[] mFrameDurations;
	private int[] mFrames;
	private boolean mLoop;
	private IAnimationListener mListener;
	private int mFrameIndex;
	private long mFrameElapsedMillis;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void setCurrentTileIndex(final int pTileIndex) { mCurrentTileIndex = pTileIndex; }

	public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop) {
		start(pFrameDurations, pFrames, pLoop, null);
	}

	public void animate(final long pFrameDuration, final boolean pLoop, final IAnimationListener pListener) {
		final int count = ((ITiledTextureRegion) mTextureRegion).getTileCount();
		final long[] durations = new long[count];
		final int[] frames = new int[count];
		for (int i = 0; i < count; i++) {
			durations[i] = pFrameDuration;
			frames[i] = i;
		}
		start(durations, frames, pLoop, pListener);
	}

	private void start(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop, final IAnimationListener pListener) {
		mFrameDurations = pFrameDurations;
		mFrames = pFrames;
		mLoop = pLoop;
		mListener = pListener;
		mFrameIndex = 0;
		mFrameElapsedMillis = 0;
		mCurrentTileIndex = pFrames[0];
		if (pListener != null) {
			pListener.onAnimationStarted(this, pLoop ? -1 : 0);
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (mFrames == null) {
			return;
		}
		mFrameElapsedMillis += (long) (pSecondsElapsed * 1000);
		while (mFrames != null && mFrameElapsedMillis >= Math.max(1, mFrameDurations[mFrameIndex])) {
			mFrameElapsedMillis -= Math.max(1, mFrameDurations[mFrameIndex]);
			final int old = mFrameIndex;
			if (mFrameIndex + 1 < mFrames.length) {
				mFrameIndex++;
			} else if (mLoop) {
				// Unlike AndEngine, this stub never calls onAnimationLoopFinished when a looping
				// animation wraps back to frame 0.
				mFrameIndex = 0;
			} else {
				final IAnimationListener listener = mListener;
				mFrames = null;
				if (listener != null) {
					listener.onAnimationFinished(this);
				}
				return;
			}
			mCurrentTileIndex = mFrames[mFrameIndex];
			if (mListener != null) {
				mListener.onAnimationFrameChanged(this, old, mFrameIndex);
			}
		}
	}

	@Override
	protected String describe() {
		return super.describe() + " tile " + mCurrentTileIndex;
	}
}
