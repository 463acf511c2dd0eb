// Stand-in for AndEngine's RenderSurfaceView: the view the game shows. There is no GL surface:
// the surface counts as created when the view is attached to a window, and touches on the view are
// mapped from view pixels to camera units (the camera is stretched over the whole view).
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View {
	private Engine mEngine;
	private IRendererListener mRendererListener;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public void setRenderer(final Engine pEngine, final IRendererListener pRendererListener) {
		mEngine = pEngine;
		mRendererListener = pRendererListener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mRendererListener.onSurfaceCreated();
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) {
		final float x = pEvent.getX() * mEngine.getCamera().getWidth() / getWidth();
		final float y = pEvent.getY() * mEngine.getCamera().getHeight() / getHeight();
		mEngine.onTouchEvent(x, y, pEvent.getActionMasked());
		return true;
	}
}
