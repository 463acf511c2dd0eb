/*
 * Takes the girl's round into the liver scene and clears its four tasks in order, one drag each:
 * vacuuming five germs, plucking seven thorns, bringing the syringe onto the boil and washing the
 * web with the water pipe. GERMS and THORNS hold the finger points those drags pass through.
 * Sounds, alphas and removed sprites are checked after each task, then Next returns to the hub
 * with one tick.
 */
package com.fenvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.fenvifen.scenes.BodyCheckupScene;
import com.fenvifen.scenes.LiverScene;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiverTest {
	/** Finger points that put the vacuum's nozzle on each germ. */
	private static final int[][] GERMS = { { 2, 530 }, { 88, 232 }, { 252, 348 }, { 338, 334 }, { 22, 392 } };
	/** Finger points that put the plucker on each thorn. */
	private static final int[][] THORNS = { { 114, 652 }, { 124, 422 }, { 258, 522 }, { 258, 332 }, { 358, 392 },
			{ 464, 442 }, { 414, 632 } };

	@Test
	public void germsThornsBoilWebThenNextBackToTheHub() {
		final Player player = new Player();
		player.waitSeconds(2.5);
		player.playToECG(150, 350);
		player.openBodyCheckup();

		player.tap(210, 740); // liver target
		player.waitSeconds(0.5);
		assertTrue(player.engineScene() instanceof LiverScene);
		assertEquals(5, TabletTest.count(player, "liverscene/germ"));
		player.hostOutput();

		// Vacuum the germs; the finger goes on moving a while after the last one.
		player.touch(MotionEvent.ACTION_DOWN, 100, 600);
		// One drag passes each germ point in turn; the count below drops to 0 only if every point
		// reached its germ.
		for (final int[] point : GERMS) {
			player.touch(MotionEvent.ACTION_MOVE, point[0], point[1]);
		}
		// These moves come after the last germ is gone; the last logged line must still be the
		// vacuum's stop, so they must not start it again.
		player.touch(MotionEvent.ACTION_MOVE, 100, 500);
		player.touch(MotionEvent.ACTION_MOVE, 180, 620);
		player.touch(MotionEvent.ACTION_UP, 180, 620);
		assertEquals(0, TabletTest.count(player, "liverscene/germ"));
		assertNull(player.drawn("liverscene/vacume.png"));
		List<String> heard = player.hostOutput();
		// Only the first and last lines are pinned, leaving room for other log lines in between.
		assertEquals(heard.toString(), "log Sound: play sfx/vaccum.mp3 (looping)", heard.get(0));
		assertEquals(heard.toString(), "log Sound: stop sfx/vaccum.mp3", heard.get(heard.size() - 1));

		// Pluck the thorns: one pluck each, none for a spot already plucked.
		assertNotNull(player.drawn("liverscene/kanty-pikar-open.png"));
		player.touch(MotionEvent.ACTION_DOWN, 300, 850);
		for (final int[] point : THORNS) {
			player.touch(MotionEvent.ACTION_MOVE, point[0], point[1]);
		}
		// (400,640) is near the last thorn at (414,632); the exact count of seven plucks shows a
		// plucked spot does not pluck again.
		player.touch(MotionEvent.ACTION_MOVE, 400, 640);
		player.touch(MotionEvent.ACTION_UP, 400, 640);
		assertEquals(0, TabletTest.count(player, "liverscene/nail.png"));
		assertEquals(7, Collections.frequency(player.hostOutput(), "log Sound: play sfx/pluck.wav"));
		assertNull(player.drawn("liverscene/kanty-pikar-open.png"));

		// The syringe, taken where the put-away plucker last was, onto the boil.
		assertTrue(player.drawn("liverscene/injection.png").contains(" at (216,693) "));
		// 330,750 is 114,57 inside the syringe drawn at (216,693).
		player.touch(MotionEvent.ACTION_DOWN, 330, 750);
		player.touch(MotionEvent.ACTION_MOVE, 320, 700);
		player.touch(MotionEvent.ACTION_MOVE, 300, 450);
		player.touch(MotionEvent.ACTION_UP, 300, 450);
		// The finger moved 30 left and 300 up, but the syringe 0 left and 396 up.
		assertTrue(player.drawn("liverscene/injection.png").contains(" at (216,297) "));
		// The boil is half faded 2.5 s after the drop and gone by 5.2 s.
		player.waitSeconds(2.5);
		assertEquals(0.5, TabletTest.number(player.drawn("liverscene/bum.png"), "alpha "), 0.05);
		player.waitSeconds(2.7);
		assertEquals(0.0, TabletTest.number(player.drawn("liverscene/bum.png"), "alpha "), 0);
		assertNull(player.drawn("liverscene/injection.png"));

		// Wash the web with the water pipe.
		player.touch(MotionEvent.ACTION_DOWN, 100, 600);
		player.touch(MotionEvent.ACTION_MOVE, 150, 500);
		assertTrue(player.hostOutput().contains("log Sound: play sfx/suction pump.wav (looping)"));
		player.waitSeconds(2.5);
		assertEquals(0.5, TabletTest.number(player.drawn("liverscene/web.png"), "alpha "), 0.05);
		player.waitSeconds(2.7);
		// Released only after 5.2 s, when the web has faded out.
		player.touch(MotionEvent.ACTION_UP, 150, 500);
		assertEquals(0.0, TabletTest.number(player.drawn("liverscene/web.png"), "alpha "), 0);
		assertNull(player.drawn("liverscene/water-pipe.png"));
		assertTrue(player.hostOutput().contains("log Sound: stop sfx/suction pump.wav"));

		player.tap(546, 146);
		heard = player.hostOutput();
		// Both stops are logged again on leaving, although each loop was already stopped above.
		assertTrue(heard.contains("log Sound: stop sfx/vaccum.mp3"));
		assertTrue(heard.contains("log Sound: stop sfx/suction pump.wav"));
		player.waitSeconds(0.5);
		assertTrue(player.engineScene() instanceof BodyCheckupScene);
		// The one tick is for the liver target.
		assertEquals(1, TabletTest.count(player, "body_checkup_scene/tick.png"));
	}
}
