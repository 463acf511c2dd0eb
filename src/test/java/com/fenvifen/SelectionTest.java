package com.fenvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvifen.gamecontroller.GameController;
import com.fenvifen.gamecontroller.GameController.E_Characters;
import com.fenvifen.scenes.ECGScene;
import com.fenvifen.scenes.InitialCheckupScene;
import com.fenvifen.scenes.LoadingScene;
import com.fenvifen.scenes.SelectionScene;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 4, jobs 4 to 6: choosing the baby, Next, the initial checkup and its Next. */
@RunWith(RobolectricTestRunner.class)
public class SelectionTest {
	private static final String SELECT = "log Sound: play sfx/sparkle_short.wav";

	@Test
	public void chooseBabyThenCheckupThenEcg() {
		final Player player = new Player();
		player.waitSeconds(2.5);
		player.tap(528, 400); // Play
		player.waitSeconds(0.5);
		assertTrue(player.engineScene() instanceof SelectionScene);
		// The interstitial call reached the ad stand-in and the game went on.
		assertTrue(player.hostOutput().contains("log tag: AdMob"));

		// Next's place does nothing before a baby is chosen.
		player.tap(546, 246);
		// Nothing at all is shown: no sound, no log.
		assertEquals(Collections.emptyList(), player.hostOutput());
		assertNull(GameController.getInstance().mBabySelected);
		assertNull(player.drawn("btn_next.png"));

		player.tap(150, 350); // Girl
		assertEquals(Arrays.asList(SELECT), player.hostOutput());
		assertEquals(E_Characters.GIRL, GameController.getInstance().mBabySelected);
		assertTrue(player.drawn("tick.png").contains("at (110,235)"));
		// Right after the first choice Next is drawn fully transparent, and it is opaque by 2 s
		// later.
		assertTrue(player.drawn("btn_next.png").contains("at (503,200) size 87x92 alpha 0.00"));
		player.waitSeconds(2);
		assertTrue(player.drawn("btn_next.png").contains("alpha 1.00"));

		player.tap(400, 800); // Boy: the tick moves, Next does not fade again.
		// A second choice plays the select sound again, exactly once.
		assertEquals(Arrays.asList(SELECT), player.hostOutput());
		assertEquals(E_Characters.BOY, GameController.getInstance().mBabySelected);
		assertTrue(player.drawn("tick.png").contains("at (348,577)"));
		assertTrue(player.drawn("btn_next.png").contains("alpha 1.00"));

		player.tap(546, 246); // Next
		assertEquals(Arrays.asList("log Sound: play sfx/btn_click.wav"), player.hostOutput());
		// Next shows the loading scene first, and the checkup replaces it within 0.2 s.
		assertTrue(player.engineScene() instanceof LoadingScene);
		player.waitSeconds(0.2);
		assertTrue(player.engineScene() instanceof InitialCheckupScene);
		assertEquals(Arrays.asList("log Sound: play sfx/boy cry.wav (looping)"), player.hostOutput());
		assertTrue(player.drawn("initial_checkup_scene/boy.png").contains("at (-150,540) size 141x360"));
		// The baby waits 1.5 s, then slides in over 2 s; then Next fades in and pulses.
		player.waitSeconds(1.3);
		assertTrue(player.drawn("boy.png").contains("at (-150,540)"));
		player.waitSeconds(1); // sliding
		// Midway through the slide, x is neither the start (-150) nor the end (50).
		assertFalse(player.drawn("boy.png").contains("at (-150,"));
		assertFalse(player.drawn("boy.png").contains("at (50,"));
		player.waitSeconds(1.2);
		assertTrue(player.drawn("boy.png").contains("at (50,540)"));
		// "alpha 0." only matches while Next is still partway faded in.
		assertTrue(player.drawn("btn_next.png").contains("at (503,200) size 87x92 alpha 0."));
		player.waitSeconds(2);
		final String next = player.drawn("btn_next.png");
		assertTrue(next.contains("alpha 1.00"));
		player.waitSeconds(0.5);
		// Half a second later the pulse has changed Next's line.
		assertNotEquals(next, player.drawn("btn_next.png"));

		player.tap(546, 246); // Next: the cry stops, the ECG scene opens.
		assertEquals(Arrays.asList("log Sound: stop sfx/boy cry.wav"), player.hostOutput());
		player.waitSeconds(0.5);
		assertTrue(player.engineScene() instanceof ECGScene);
		// Selection's Next loaded the chosen baby's images, which the ECG scene shows.
		assertNotNull(player.drawn("gfx/baby/boy/head.png"));
	}
}
