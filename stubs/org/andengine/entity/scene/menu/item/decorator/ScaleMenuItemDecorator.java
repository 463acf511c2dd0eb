// Stand-in for AndEngine's ScaleMenuItemDecorator: holds a menu item at its own position and
// shows it at the selected scale while pressed. Id, size, touch, scale, alpha and colour are the
// item's.
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

public class ScaleMenuItemDecorator extends Entity implements IMenuItem {
	private final IMenuItem mMenuItem;
	private final float mSelectedScale, mUnselectedScale;

	public ScaleMenuItemDecorator(final IMenuItem pMenuItem, final float pSelectedScale, final float pUnselectedScale) {
		mMenuItem = pMenuItem;
		mSelectedScale = pSelectedScale;
		mUnselectedScale = pUnselectedScale;
		// AndEngine's decorator forwards position and drawing to the wrapped item, but this stub
		// makes the item a child, so the item's offset adds to the decorator's.
		attachChild(pMenuItem);
	}

	@Override
	public int getID() { return mMenuItem.getID(); }
	@Override
	public float getWidth() { return mMenuItem.getWidth(); }
	@Override
	public float getHeight() { return mMenuItem.getHeight(); }
	@Override
	public void setScale(final float pScaleX, final float pScaleY) { ((Entity) mMenuItem).setScale(pScaleX, pScaleY); }
	@Override
	public float getScaleX() { return ((Entity) mMenuItem).getScaleX(); }
	@Override
	public void setAlpha(final float pAlpha) { mMenuItem.setAlpha(pAlpha); }
	@Override
	public float getAlpha() { return ((Entity) mMenuItem).getAlpha(); }
	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) { mMenuItem.setColor(pRed, pGreen, pBlue); }
	@Override
	public boolean contains(final float pX, final float pY) { return mMenuItem.contains(pX, pY); }
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return mMenuItem.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public void onSelected() {
		setScale(mSelectedScale, mSelectedScale);
		mMenuItem.onSelected();
	}

	@Override
	public void onUnselected() {
		setScale(mUnselectedScale, mUnselectedScale);
		mMenuItem.onUnselected();
	}
}
