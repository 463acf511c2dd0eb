package com.fenvifen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.opengl.GLES20;
import android.view.MotionEvent;

import com.fenvifen.scenes.BodyCheckupScene;
import com.fenvifen.scenes.ECGScene;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The ECG scene's tools in their fixed order: thermometer, blood pressure, stethoscope, heart, ECG, ultrasound, Next. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ECGTest.ShadowGLES20.class)
public class ECGTest {
	/** Keeps the last clip rectangle the game asks GL for. */
	@Implements(GLES20.class)
	public static class ShadowGLES20 {
		/**
		 * Only the latest call is kept, so read it right after the clip is set.
		 */
		static int[] sScissor;

		@Implementation
		protected static void glScissor(final int pX, final int pY, final int pWidth, final int pHeight) {
			sScissor = new int[] { pX, pY, pWidth, pHeight };
		}
	}

	@Test
	public void toolsRunInOrderFromThermometerToBodyCheckup() {
		final Player player = reachECGScene();
		assertTrue(player.engineScene() instanceof ECGScene);

		// Only the thermometer is enabled at start: blood pressure, stethoscope and ECG buttons do nothing.
		player.tap(60, 370);
		player.tap(538, 206);
		player.tap(534, 370);
		player.waitSeconds(2.1);
		assertTrue(drawn(player, "blood-pressure.png").contains("at (630,460)"));
		assertNull(drawn(player, "stetho_scopes/grid/1.png"));
		assertTrue(drawn(player, "ecg_inner.png").contains("at (0,1050)"));
		assertTrue(player.hostOutput().isEmpty());

		// 1. Temperature
		player.tap(60, 200);
		assertTrue(drawn(player, "therma-small.png").contains("at (250,805)"));
		player.tap(280, 880);
		player.waitSeconds(2.1);
		assertTrue(player.hostOutput().contains("log Sound: play sfx/fever thermometer.wav"));
		assertTrue(drawn(player, "therma-small.png").contains("at (220,560)"));
		assertTrue(drawn(player, "therma.png").contains("at (10,500)"));
		player.waitSeconds(4.1);
		assertTrue(drawn(player, "bar1.png").contains("at (37,515)"));
		player.waitSeconds(2.1);
		assertTrue(drawn(player, "therma.png").contains("alpha 0.00"));
		assertNull(drawn(player, "therma-small.png"));

		// 2. Blood pressure
		player.tap(60, 370);
		player.waitSeconds(2.1);
		assertTrue(drawn(player, "blood-pressure.png").contains("at (400,460)"));
		player.hostOutput();
		player.tap(478, 880);
		assertTrue(player.hostOutput().contains("log Sound: play sfx/pump.wav (looping)"));
		player.waitSeconds(2.5);
		assertTrue(drawn(player, "blood-pressure-big.png").contains("at (392,640)"));
		// The regex accepts a rotation of "-0" as well as "0".
		assertTrue(drawn(player, "needle.png").matches(".* rotation -?0 .*"));
		player.waitSeconds(2.6);
		// hostOutput() drains what it returns, so the output is read once and both entries are
		// checked on that copy.
		final List<String> pressureDone = player.hostOutput();
		assertTrue(pressureDone.contains("log Sound: stop sfx/pump.wav"));
		assertTrue(pressureDone.contains("log Sound: play sfx/needle.wav"));
		assertTrue(drawn(player, "needle.png").contains("rotation 90 "));
		player.waitSeconds(2.1);
		assertTrue(drawn(player, "blood-pressure.png").contains("at (630,460)"));

		// 3. Stethoscope grid: the nine drop in; a tile closes the grid and shows that stethoscope with a burst.
		player.tap(538, 206);
		player.waitSeconds(2.1);
		assertTrue(drawn(player, "stetho_scopes/grid/1.png").contains("at (48,396)"));
		assertTrue(drawn(player, "stetho_scopes/grid/9.png").contains("at (408,756)"));
		player.hostOutput();
		player.tap(120, 470);
		assertTrue(player.hostOutput().contains("log Sound: play sfx/sparkle_short.wav"));
		player.waitSeconds(0.5);
		assertTrue(drawn(player, "stetho_scopes/1.png").contains("at (400,400)"));
		final String spark = drawn(player, "particles/particle.png");
		assertNotNull(spark);
		final String[] at = spark.replaceAll(".* at \\((-?\\d+),(-?\\d+)\\).*", "$1 $2").split(" ");
		// The burst appears within 150 px of (426,426), around the stethoscope placed at
		// (400,400).
		assertTrue(spark, Math.abs(Float.parseFloat(at[0]) - 426) < 150 && Math.abs(Float.parseFloat(at[1]) - 426) < 150);
		player.waitSeconds(2);
		assertTrue(drawn(player, "stetho_scopes/grid/1.png").contains("at (48,-625)"));

		// 4. Listening: the chest piece on the heart starts the heartbeat; releasing shows the happy heart for 3 s.
		player.touch(MotionEvent.ACTION_DOWN, 450, 500);
		player.touch(MotionEvent.ACTION_MOVE, 400, 525);
		player.touch(MotionEvent.ACTION_MOVE, 350, 550);
		assertTrue(player.hostOutput().contains("log Sound: play sfx/heart beat.wav (looping)"));
		assertTrue(drawn(player, "stetho_scopes/1.png").contains("at (300,450)"));
		assertTrue(drawn(player, "heart_normal.png").contains("alpha 1.00"));
		player.touch(MotionEvent.ACTION_UP, 350, 550);
		assertTrue(player.hostOutput().contains("log Sound: stop sfx/heart beat.wav"));
		assertNotNull(drawn(player, "heart_happy.png"));
		assertNull(drawn(player, "heart_normal.png"));
		player.waitSeconds(3.1);
		// 3 s after release the happy heart is gone and the normal heart is back at half alpha.
		assertTrue(drawn(player, "heart_normal.png").contains("alpha 0.50"));
		assertNull(drawn(player, "heart_happy.png"));

		// 5. ECG: the monitor rises, the leads slide on one after another, then the trace sweeps with a beep.
		player.tap(534, 370);
		player.waitSeconds(1.1);
		assertTrue(drawn(player, "ecg_inner.png").contains("at (0,110)"));
		// The clip is the frame's visible part in screen pixels: widths scale with the width ratio.
		assertArrayEquals(new int[] { (int) (108 * GameActivity.mWidthRatio), (int) (665 * GameActivity.mHeightRatio),
				(int) (337 * GameActivity.mWidthRatio), (int) (225 * GameActivity.mHeightRatio) }, ShadowGLES20.sScissor);
		player.hostOutput();
		player.waitSeconds(2.1);
		final List<String> frame = player.screen();
		// Whole frame lines are compared, so any change in line format breaks these.
		assertTrue(frame.contains("Sprite gfx/ecg_scene/ecg/ecg_nipples.png at (-3,630) size 288x127 alpha 1.00 scale 1.00,1.00 rotation 0 colour 1.00,1.00,1.00"));
		assertTrue(frame.contains("Sprite gfx/ecg_scene/ecg/ecg_nipples.png flipped at (310,612) size 288x127 alpha 1.00 scale 1.00,1.00 rotation 0 colour 1.00,1.00,1.00"));
		assertTrue(frame.contains("Sprite gfx/ecg_scene/ecg/ecg_nipples.png flipped at (310,728) size 288x127 alpha 1.00 scale 1.00,1.00 rotation 0 colour 1.00,1.00,1.00"));
		assertTrue(player.hostOutput().contains("log Sound: play sfx/ecg.wav"));
		player.waitSeconds(1);
		// The beep plays again a second later while the trace sweeps.
		assertTrue(player.hostOutput().contains("log Sound: play sfx/ecg.wav"));

		// Close: the trace stops, the leads come off, the monitor lowers; then the ultrasound runs by itself.
		player.tap(538, 110);
		assertTrue(player.hostOutput().contains("log Sound: stop sfx/ecg.wav"));
		// On Close the progress bar resets at once, before the monitor lowers.
		assertTrue(drawn(player, "ecg_progress.png").contains("at (-11,178)"));
		player.waitSeconds(3.1);
		assertTrue(drawn(player, "ecg_inner.png").contains("at (0,1050)"));
		assertTrue(drawn(player, "ecg_nipples.png").contains("at (-288,"));
		player.waitSeconds(2);
		assertTrue(drawn(player, "machine.png").contains("at (120,150)"));
		assertTrue(player.hostOutput().contains("log Sound: play sfx/xrays.wav"));
		player.waitSeconds(1.8);
		assertTrue(drawn(player, "ultrasound.png").contains("at (140,650)"));
		player.waitSeconds(2);
		assertTrue(player.hostOutput().contains("log Sound: play sfx/xrays.wav"));
		// Next appears only after the machine has risen off screen.
		assertNull(drawn(player, "btn_next.png"));
		player.waitSeconds(4.7);
		assertTrue(drawn(player, "machine.png").contains("at (120,-810)"));
		assertTrue(drawn(player, "btn_next.png").contains("at (503,500)"));

		// 6. Next: the hearts go and the body checkup opens.
		player.tap(546, 546);
		assertTrue(player.hostOutput().contains("log Sound: play sfx/btn_click.wav"));
		player.waitSeconds(0.5);
		assertTrue(player.engineScene() instanceof BodyCheckupScene);
		final List<String> body = player.screen();
		assertFalse(body.toString().contains("heart_"));
		// No ECG scene sprite remains in the body checkup.
		assertEquals(0, body.stream().filter(l -> l.contains("ecg_scene/")).count());
	}

	/** Main menu, Play, the girl, Next, and the initial checkup's Next. */
	static Player reachECGScene() {
		final Player player = new Player();
		player.waitSeconds(2.5);
		player.playToECG(150, 350);
		player.hostOutput();
		return player;
	}

	/** The frame's line for this asset, or null when it is not drawn. */
	static String drawn(final Player pPlayer, final String pAsset) {
		// Matches by substring and returns the first line in draw order, so a short name picks the
		// earliest sprite whose name contains it.
		for (final String line : pPlayer.screen()) {
			if (line.contains(pAsset)) {
				return line;
			}
		}
		return null;
	}
}
