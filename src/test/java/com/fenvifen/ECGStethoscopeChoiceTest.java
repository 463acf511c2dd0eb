package com.fenvifen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stethoscope grid closed without a choice, then a second stethoscope chosen over the first and
 * heard through; then the ECG closed before its trace starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ECGStethoscopeChoiceTest {
	@Test
	public void closeWithoutChoiceThenListenWithASecondStethoscope() {
		final Player player = ECGTest.reachECGScene();
		// Temperature and blood pressure enable the stethoscope button.
		player.tap(60, 200);
		player.tap(280, 880);
		player.waitSeconds(8.5);
		player.tap(60, 370);
		player.waitSeconds(2.2);
		player.tap(478, 880);
		player.waitSeconds(7.5);

		player.tap(538, 206);
		player.waitSeconds(2.1);
		player.tap(300, 290); // Close
		player.waitSeconds(2.1);
		// Close sends the grid back up off screen, and no stethoscope is placed.
		assertTrue(ECGTest.drawn(player, "stetho_scopes/grid/1.png").contains("at (48,-625)"));
		assertNull(ECGTest.drawn(player, "stetho_scopes/1.png"));

		player.tap(538, 206);
		player.waitSeconds(2.1);
		player.tap(120, 470); // 1
		player.waitSeconds(2.1);
		player.tap(538, 206);
		player.waitSeconds(2.1);
		player.tap(300, 650); // 5
		player.waitSeconds(2.1);
		// Picking tile 5 replaces stethoscope 1 rather than adding to it.
		assertNull(ECGTest.drawn(player, "stetho_scopes/1.png"));
		assertTrue(ECGTest.drawn(player, "stetho_scopes/5.png").contains("at (400,400)"));

		player.hostOutput();
		player.touch(MotionEvent.ACTION_DOWN, 450, 500);
		// The drag moves the piece by the finger's offset: 100 left and 50 down, from (400,400) to
		// (300,450).
		player.touch(MotionEvent.ACTION_MOVE, 400, 525);
		player.touch(MotionEvent.ACTION_MOVE, 350, 550);
		assertTrue(ECGTest.drawn(player, "stetho_scopes/5.png").contains("at (300,450)"));
		assertTrue(player.hostOutput().contains("log Sound: play sfx/heart beat.wav (looping)"));
		assertTrue(ECGTest.drawn(player, "heart_normal.png").contains("alpha 1.00"));
		player.touch(MotionEvent.ACTION_UP, 350, 550);
		assertTrue(player.hostOutput().contains("log Sound: stop sfx/heart beat.wav"));

		// The ECG closed while its leads still slide on: the trace never starts.
		player.waitSeconds(3.1);
		player.tap(534, 370);
		// 1.6 s after the ECG opens, the leads are still sliding on, so Close comes before the
		// trace starts.
		player.waitSeconds(1.6);
		player.tap(538, 110); // Close
		player.waitSeconds(3.1);
		assertFalse(player.hostOutput().contains("log Sound: play sfx/ecg.wav"));
		assertTrue(ECGTest.drawn(player, "ecg_inner.png").contains("at (0,1050)"));
		// The progress bar sits back at its start, x -11.
		assertTrue(ECGTest.drawn(player, "ecg_progress.png").contains("at (-11,"));
	}
}
