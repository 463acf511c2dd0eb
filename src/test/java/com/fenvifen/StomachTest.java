/*
 * Drives the stomach cleaning reached from the body checkup hub. The abdomen target opens the
 * scene, and holding the water pipe over the dirty water fades the water out. Then the vacuum
 * takes each food, and Next returns to the hub. The steps must run in this order, because the
 * vacuum is only drawn once the water has faded. Frame checks read Player's drawn lines through
 * TabletTest's number and count helpers.
 */
package com.fenvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.fenvifen.scenes.BodyCheckupScene;
import com.fenvifen.scenes.StomachCleaningScene;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StomachTest {
	/** Finger points that put the vacuum's nozzle on each food, the sweet last. */
	private static final int[][] FOOD = { { 256, 2 }, { 46, 606 }, { 188, 206 }, { 252, 436 },
			{ 198, 622 }, { 304, 104 }, { 8, 740 }, { 162, 68 }, { 174, 394 }, { 192, 486 }, { 272, 522 },
			{ 92, 472 }, { 326, 308 }, { 386, 172 }, { 348, 16 } };

	@Test
	public void pipeWashesTheWaterVacuumTakesTheFoodThenNextBackToTheHub() {
		final Player player = new Player();
		player.waitSeconds(2.5);
		player.playToECG(150, 350);
		player.openBodyCheckup();
		player.hostOutput();

		player.tap(287, 866); // lower abdomen target
		player.waitSeconds(0.5);
		assertTrue(player.engineScene() instanceof StomachCleaningScene);
		// number reads the float after "alpha ", so the dirty water starts fully opaque.
		assertEquals(1.0, TabletTest.number(player.drawn("abdominscene2/rabish-water.png"), "alpha "), 0);

		// The water pipe over the dirty water: the pump loops and the water fades over 5 s.
		player.hostOutput();
		// The pipe is held with DOWN and then MOVE; by the move the pump has started looping.
		player.touch(MotionEvent.ACTION_DOWN, 100, 600);
		player.touch(MotionEvent.ACTION_MOVE, 150, 500);
		assertTrue(player.hostOutput().contains("log Sound: play sfx/suction pump.wav (looping)"));
		player.waitSeconds(2.5);
		// Halfway through the 5 s fade: 2.5 s gives alpha 0.5, allowing 0.05 either way.
		assertEquals(0.5, TabletTest.number(player.drawn("abdominscene2/rabish-water.png"), "alpha "), 0.05);
		assertNull(player.drawn("abdominscene2/vacume.png"));
		// Together with the earlier wait this makes 5.2 s, past the end of the fade. The pump
		// stops, the pipe goes and the vacuum appears.
		player.waitSeconds(2.7);
		assertTrue(player.hostOutput().contains("log Sound: stop sfx/suction pump.wav"));
		assertNull(player.drawn("abdominscene2/water-pipe.png"));
		assertNotNull(player.drawn("abdominscene2/vacume.png"));
		player.touch(MotionEvent.ACTION_UP, 150, 500);

		// The vacuum's nozzle over each food removes it; when the food is gone the vacuum leaves
		// and its sound stops.
		player.touch(MotionEvent.ACTION_DOWN, 100, 600);
		assertTrue(player.hostOutput().contains("log Sound: play sfx/vaccum.mp3 (looping)"));
		for (final int[] point : FOOD) {
			assertNotNull(player.drawn("abdominscene2/vacume.png"));
			assertNull("Next waits for the last food", player.drawn("common/btn_next.png"));
			player.touch(MotionEvent.ACTION_MOVE, point[0], point[1]);
		}
		// A last move and release away from the food points, after every food has been passed
		// over.
		player.touch(MotionEvent.ACTION_MOVE, 300, 300);
		player.touch(MotionEvent.ACTION_UP, 300, 300);
		final List<String> frame = player.screen();
		// Only three lines remain, so the vacuum and every food have left the frame.
		assertEquals(frame.toString(), 3, frame.size()); // background, faded water, Next
		assertTrue(player.drawn("common/btn_next.png").contains(" at (503,100) "));
		final List<String> heard = player.hostOutput();
		assertTrue(heard.toString(), heard.contains("log Sound: stop sfx/vaccum.mp3"));

		player.tap(546, 146);
		player.waitSeconds(0.5);
		assertTrue(player.engineScene() instanceof BodyCheckupScene);
		// Back at the hub, exactly one tick is drawn for the finished stomach task.
		assertEquals(1, TabletTest.count(player, "body_checkup_scene/tick.png"));
	}
}
