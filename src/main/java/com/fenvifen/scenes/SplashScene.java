/*
 * Draws one splash sprite at the origin from the resource manager's splash texture; it has no
 * parent scene, and its reload and back-key hooks do nothing.
 */
package com.fenvifen.scenes;

import com.fenvifen.base.BaseScene;
import com.fenvifen.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;

public class SplashScene extends BaseScene{
	@Override
	public void createScene() {
		attachChild(new Sprite(0, 0, resourcesManager.mTRSplash, vbom));
	}
	@Override
	public void reloadMenuChildScene() {
		
	}
	@Override
	public BaseScene getParent() {
		return null;
	}
	@Override
	public void reloadScene() {
		
	}
	@Override
	public void onBackKeyPressed() {
		
	}
	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SPLASH;
	}
	@Override
	public void disposeScene() {
		// Detaches the sprite before dispose().
		detachChildren();
		dispose();
	}

}
