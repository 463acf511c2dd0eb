// Stand-in for AndEngine's MenuScene: a scene of menu items. Pressing an item selects it;
// releasing over the selected item reports one click with the item's id, then unselects it.
package org.andengine.entity.scene.menu;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends Scene {
	public interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
	}

	private final Camera mCamera;
	private final List<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;
	private IMenuItem mSelectedMenuItem;

	public MenuScene(final Camera pCamera) {
		mCamera = pCamera;
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pListener) { mOnMenuItemClickListener = pListener; }

	public void addMenuItem(final IMenuItem pMenuItem) {
		mMenuItems.add(pMenuItem);
		attachChild(pMenuItem);
	}

	/** Lays the items out once: a column centred on the camera, top to bottom in adding order. */
	public void buildAnimations() {
		float height = 0;
		for (final IMenuItem item : mMenuItems) {
			height += item.getHeight();
		}
		float y = (mCamera.getHeight() - height) / 2;
		for (final IMenuItem item : mMenuItems) {
			item.setPosition((mCamera.getWidth() - item.getWidth()) / 2, y);
			y += item.getHeight();
		}
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		IMenuItem hit = null;
		for (final IMenuItem item : mMenuItems) {
			if (item.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
				hit = item;
			}
		}
		final IMenuItem selected = mSelectedMenuItem;
		if (selected != null && (selected != hit || pSceneTouchEvent.isActionUp())) {
			selected.onUnselected();
			mSelectedMenuItem = null;
		}
		if (hit == null) {
			return super.onSceneTouchEvent(pSceneTouchEvent);
		}
		if (pSceneTouchEvent.isActionUp()) {
			if (selected == hit && mOnMenuItemClickListener != null) {
				final float[] local = hit.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				mOnMenuItemClickListener.onMenuItemClicked(this, hit, local[0], local[1]);
			}
		} else if (mSelectedMenuItem == null) {
			hit.onSelected();
			mSelectedMenuItem = hit;
		}
		return true;
	}
}
