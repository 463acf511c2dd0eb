package com.fenvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvifen.scenes.LoadingScene;
import com.fenvifen.scenes.MainMenuScene;
import com.fenvifen.scenes.SelectionScene;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 4, jobs 1 and 2: the main menu after the splash, then Play. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	@Test
	public void menuBlinksAndPulsesThenPlayLoadsSelection() throws Exception {
		final Player player = new Player();
		// 2.2 s covers the splash.
		player.waitSeconds(2.2);
		assertTrue(player.engineScene() instanceof MainMenuScene);
		assertTrue(player.hostOutput().contains("log Sound: play sfx/heart beat.wav (looping)"));
		// The background is the first line, so it is drawn under everything else.
		assertTrue(player.screen().get(0).startsWith("Sprite gfx/main_menu/bg.png at (0,0) size 600x1000"));
		assertTrue(player.drawn("title.png").contains("at (56,100) size 487x228"));
		assertTrue(player.drawn("btn_play.png").contains("at (451,320) size 154x159"));
		assertTrue(player.drawn("btn_rateus.png").contains("at (471,479) size 114x66"));
		assertTrue(player.drawn("btn_morefun.png").contains("at (470,550) size 115x66"));

		// The buttons pulse: half a second later they are drawn at another scale, in place.
		final String play = player.drawn("btn_play.png");
		final String rateUs = player.drawn("btn_rateus.png");
		final String moreFun = player.drawn("btn_morefun.png");
		player.waitSeconds(0.5);
		assertNotEquals(play, player.drawn("btn_play.png"));
		assertNotEquals(rateUs, player.drawn("btn_rateus.png"));
		assertNotEquals(moreFun, player.drawn("btn_morefun.png"));
		assertTrue(player.drawn("btn_play.png").contains("at (451,320)"));

		// Eyes and tear blink on the scene's own thread, in real time: hidden 3 s, shown 0.5 s.
		final long deadline = System.currentTimeMillis() + 4000;
		// The blink runs on real time, not the simulated clock, so this polls the wall clock. 4 s
		// covers the 3 s hidden phase.
		while (System.currentTimeMillis() < deadline && (player.drawn("eyes.png") == null || player.drawn("tear.png") == null)) {
			Thread.sleep(20);
		}
		assertTrue(player.drawn("eyes.png").contains("at (170,520) size 247x159"));
		assertNotNull(player.drawn("tear.png"));
		// 700 ms outlasts the 0.5 s the eyes stay shown.
		Thread.sleep(700);
		assertNull(player.drawn("eyes.png"));
		assertNull(player.drawn("tear.png"));

		// Play: click, the heartbeat stops, "Wait..." shows, then the selection scene.
		player.tap(528, 400);
		// Exact list: the click plays before the heartbeat stops, and nothing else is heard.
		assertEquals(Arrays.asList("log Sound: play sfx/btn_click.wav", "log Sound: stop sfx/heart beat.wav"), player.hostOutput());
		assertTrue(player.engineScene() instanceof LoadingScene);
		assertTrue(player.drawn("Wait...").startsWith("Text \"Wait...\" at (219,471)"));
		// Loading lasts less than 0.2 s of simulated time.
		player.waitSeconds(0.2);
		assertTrue(player.engineScene() instanceof SelectionScene);
	}
}
