/*
 * Checks start-up: a freshly launched game shows the splash, both as the engine's scene and as
 * SceneManager's current type. Between 1.5 and 2.5 seconds later it switches to the main menu, and
 * a Play tap there opens the selection scene.
 */
package com.fenvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvifen.manager.SceneManager;
import com.fenvifen.scenes.MainMenuScene;
import com.fenvifen.scenes.SelectionScene;
import com.fenvifen.scenes.SplashScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashThenMainMenuThenPlayReachesSelection() {
		final Player player = new Player();
		// Start-up ran through resources, scene and populate: the engine shows the splash.
		assertTrue(player.engineScene() instanceof SplashScene);
		assertEquals(SceneManager.SceneType.SCENE_SPLASH, SceneManager.getInstance().getCurrentSceneType());
		// The splash is the frame's first drawn line and covers the whole 600x1000 camera.
		assertTrue(player.screen().get(0).startsWith("Sprite gfx/splash2.png at (0,0) size 600x1000"));

		// It is still the splash at 1.5 s and the menu by 2.5 s, so the switch falls between the
		// two.
		player.waitSeconds(1.5);
		assertTrue(player.engineScene() instanceof SplashScene);
		player.waitSeconds(1);
		assertTrue(player.engineScene() instanceof MainMenuScene);

		player.tap(528, 400); // Play
		player.waitSeconds(0.5);
		assertTrue(player.engineScene() instanceof SelectionScene);
		assertEquals(SceneManager.SceneType.SCENE_SELECTION, SceneManager.getInstance().getCurrentSceneType());
	}
}
