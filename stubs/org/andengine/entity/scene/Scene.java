// Stand-in for AndEngine's Scene: the root entity the engine updates, draws and touches, with its
// touch areas, touch listeners and an optional child scene drawn over it.
package org.andengine.entity.scene;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class Scene extends Entity {
	private final List<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private IOnAreaTouchListener mOnAreaTouchListener;
	private Background mBackground;
	private boolean mBackgroundEnabled = true;
	protected Scene mParentScene;
	protected Scene mChildScene;

	public void setBackground(final Background pBackground) { mBackground = pBackground; }
	public void setBackgroundEnabled(final boolean pEnabled) { mBackgroundEnabled = pEnabled; }
	public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) { mOnSceneTouchListener = pListener; }
	public void setOnAreaTouchListener(final IOnAreaTouchListener pListener) { mOnAreaTouchListener = pListener; }
	public void registerTouchArea(final ITouchArea pTouchArea) { mTouchAreas.add(pTouchArea); }
	public boolean unregisterTouchArea(final ITouchArea pTouchArea) { return mTouchAreas.remove(pTouchArea); }

	public Scene getChildScene() { return mChildScene; }

	public void setChildScene(final Scene pChildScene) {
		if (mChildScene != null && mChildScene != pChildScene) {
			mChildScene.mParentScene = null;
		}
		pChildScene.mParentScene = this;
		mChildScene = pChildScene;
	}

	/**
	 * This only drops this scene's own child scene. AndEngine's back also takes this scene off its
	 * parent scene.
	 */
	public void back() {
		if (mChildScene != null) {
			mChildScene.mParentScene = null;
			mChildScene = null;
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		final Scene child = mChildScene;
		if (child != null) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		if (mBackgroundEnabled && mBackground != null) {
			pGLState.drawn(mBackground.toString());
		}
		super.onManagedDraw(pGLState, pCamera);
		final Scene child = mChildScene;
		if (child != null) {
			child.onDraw(pGLState, pCamera);
		}
	}

	/**
	 * The child scene gets the touch first. Then each registered area under the point, in
	 * registration order (hidden ones too): the area's own handler, then the area listener; true
	 * takes the touch. Else the scene touch listener.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Scene child = mChildScene;
		if (child != null && child.onSceneTouchEvent(pSceneTouchEvent)) {
			return true;
		}
		final float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
		for (final ITouchArea area : mTouchAreas) {
			if (mTouchAreas.contains(area) && area.contains(x, y)) {
				final float[] local = area.convertSceneToLocalCoordinates(x, y);
				if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
					return true;
				}
				final IOnAreaTouchListener listener = mOnAreaTouchListener;
				if (listener != null && listener.onAreaTouched(pSceneTouchEvent, area, local[0], local[1])) {
					return true;
				}
			}
		}
		final IOnSceneTouchListener listener = mOnSceneTouchListener;
		return listener != null && listener.onSceneTouchEvent(this, pSceneTouchEvent);
	}
}
