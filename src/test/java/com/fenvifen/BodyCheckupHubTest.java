/*
 * Plays two full rounds through the body checkup hub with a Player. In the girl's round all four
 * targets are visited, then the sleeping scene is reached and replayed back to the main menu; the
 * boy's round then checks that no girl assets or ticks carry over. The checkAllFour helper holds
 * the shared hub path and leaves the engine on the sleeping scene. Calls to hostOutput() whose
 * result is dropped empty the log, so later checks see only new sounds.
 */
package com.fenvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvifen.manager.SceneManager;
import com.fenvifen.scenes.AbdominScene;
import com.fenvifen.scenes.BodyCheckupScene;
import com.fenvifen.scenes.ECGScene;
import com.fenvifen.scenes.LiverScene;
import com.fenvifen.scenes.MainMenuScene;
import com.fenvifen.scenes.SleepingScene;
import com.fenvifen.scenes.StomachCleaningScene;
import com.fenvifen.scenes.TabletEatingScene;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BodyCheckupHubTest {
	@Test
	public void fourTargetsNextSleepReplayAndASecondRoundWithTheBoy() {
		final Player player = new Player();
		player.waitSeconds(2.5);
		player.playToECG(150, 350); // the girl
		player.openBodyCheckup();
		assertTrue(player.engineScene() instanceof BodyCheckupScene);
		assertEquals(4, TabletTest.count(player, "body_checkup_scene/target.png"));
		player.hostOutput();

		// Next does nothing before the four checks.
		player.tap(546, 146);
		player.waitSeconds(0.5);
		assertTrue(player.engineScene() instanceof BodyCheckupScene);
		assertNull(player.drawn("common/btn_next.png"));

		checkAllFour(player, "girl");

		// Sleep: the eyes close after 4 s and Replay shows; before that Replay does nothing.
		assertTrue(player.hostOutput().contains("log Sound: play sfx/sleep_background.wav (looping)"));
		assertNotNull(player.drawn("sleeping_scene/girl.png"));
		assertNull(player.drawn("sleeping_scene/btn_replay.png"));
		// 74,924 falls inside Replay's later spot at (20,869); this first tap comes about 0.5 s
		// into the scene, before the eyes close.
		player.tap(74, 924);
		player.waitSeconds(0.5);
		assertTrue(player.engineScene() instanceof SleepingScene);
		assertFalse(player.hostOutput().contains("log Sound: stop sfx/sleep_background.wav"));
		assertNull(player.drawn("sleeping_scene/eyes_close"));
		// 0.5 s in the hub helper, plus 0.5 and 3.5 here, puts the scene 4.5 s in, past the 4 s
		// close.
		player.waitSeconds(3.5);
		assertNotNull(player.drawn("sleeping_scene/eyes_close"));
		player.waitSeconds(1.5);
		final String replay = player.drawn("sleeping_scene/btn_replay.png");
		assertTrue(replay, replay.contains(" at (20,869) ") && TabletTest.number(replay, "scale ") > 1);
		player.tap(74, 924);
		assertTrue(player.hostOutput().contains("log Sound: stop sfx/sleep_background.wav"));
		player.waitSeconds(0.5);
		assertTrue(player.engineScene() instanceof MainMenuScene);

		// Second round with the boy: one baby, one head and one body, blinking once at a time.
		player.playToECG(410, 760);
		assertTrue(player.engineScene() instanceof ECGScene);
		assertEquals(1, TabletTest.count(player, "baby/boy/head.png"));
		assertEquals(1, TabletTest.count(player, "baby/boy/body.png"));
		assertEquals(0, TabletTest.count(player, "baby/girl"));
		int shut = 0;
		for (int i = 0; i < 105; i++) { // 5.25 s: one blink of 0.25 s
			shut += TabletTest.count(player, "baby/boy/eyes-shut.png");
			player.waitSeconds(0.05);
		}
		// A 0.25 s blink covers 0.25 / 0.05 = 5 samples; 4 to 6 allows for where the samples fall
		// against it.
		assertTrue("eyes shut in " + shut + " samples", shut >= 4 && shut <= 6);
		player.openBodyCheckup();
		// Kept so the failure message below prints the whole frame.
		final List<String> frame = player.screen();
		assertEquals(1, TabletTest.count(player, "baby/boy/head.png"));
		assertEquals(1, TabletTest.count(player, "baby/body.png"));
		assertEquals(frame.toString(), 0, TabletTest.count(player, "baby/girl"));
		// The new round starts with no ticks.
		assertEquals(0, TabletTest.count(player, "body_checkup_scene/tick.png"));
		checkAllFour(player, "boy");
		assertNotNull(player.drawn("sleeping_scene/boy.png"));
	}

	/** Opens each target's scene and comes back as its Next does; then Next to the sleeping scene. */
	private static void checkAllFour(final Player pPlayer, final String pBaby) {
		// Tap points pair by index with the scenes below; each return adds one tick, so after
		// target i the hub shows i + 1.
		final float[][] targets = { { 317, 587 }, { 287, 866 }, { 210, 740 }, { 327, 767 } };
		final Class<?>[] scenes = { TabletEatingScene.class, StomachCleaningScene.class, LiverScene.class,
				AbdominScene.class };
		for (int i = 0; i < 4; i++) {
			assertNull(pPlayer.drawn("common/btn_next.png"));
			pPlayer.hostOutput();
			pPlayer.tap(targets[i][0], targets[i][1]);
			assertTrue(pPlayer.hostOutput().contains("log Sound: play sfx/btn_click.wav"));
			pPlayer.waitSeconds(0.5);
			assertEquals(scenes[i], pPlayer.engineScene().getClass());
			// Loads the hub straight from the test instead of playing the scene through.
			SceneManager.getInstance().loadBodyCheckupScene();
			pPlayer.waitSeconds(0.5);
			assertTrue(pPlayer.engineScene() instanceof BodyCheckupScene);
			assertNotNull(pPlayer.drawn("baby/" + pBaby + "/head.png"));
			assertEquals(i + 1, TabletTest.count(pPlayer, "body_checkup_scene/tick.png"));
		}
		// Next fades in and pulses.
		assertTrue(TabletTest.number(pPlayer.drawn("common/btn_next.png"), "alpha ") < 1);
		pPlayer.waitSeconds(2);
		final String next = pPlayer.drawn("common/btn_next.png");
		assertTrue(next, next.contains(" at (503,100) ") && next.contains("alpha 1.00"));
		pPlayer.tap(546, 146);
		pPlayer.waitSeconds(0.5);
		assertTrue(pPlayer.engineScene() instanceof SleepingScene);
	}
}
