/*
 * Shows a centred "Wait..." text on a white background and reports its scene type as the loading
 * scene.
 */
package com.fenvifen.scenes;

import com.fenvifen.base.BaseScene;
import com.fenvifen.manager.ResourceManager;
import com.fenvifen.manager.SceneManager;

import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;

public class LoadingScene extends BaseScene{
	@Override
	public void createScene() {
		setBackground(new Background(1, 1, 1));
		Text mLoadingText = new Text(0, 0, resourcesManager.font, "Wait...", vbom);
		// Centres the text by subtracting half its measured size from half the camera size, so it
		// has to be created before it is positioned.
		mLoadingText.setPosition((ResourceManager.getInstance().CAMERA_WIDTH / 2 - mLoadingText.getWidth() / 2),
				(ResourceManager.getInstance().CAMERA_HEIGHT / 2 - mLoadingText.getHeight() / 2));
		attachChild(mLoadingText);
		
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
		return SceneManager.SceneType.SCENE_LOADING;
	}
	@Override
	public void disposeScene() {
		
	}

}
