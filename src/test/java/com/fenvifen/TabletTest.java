/*
 * Drives the tablet scene reached from the body checkup hub. The mouth target opens it, a tab-all
 * image shows for a few seconds, then sixteen tablets are dragged into the mouth one at a time.
 * Each drop flies the tablet up while it shrinks and plays a pluck. The next tablet then waits at
 * the same spot. After the last one the baby stops in the middle and Next returns to the hub. The
 * static number and count helpers are shared with StomachTest.
 */
package com.fenvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.fenvifen.scenes.BodyCheckupScene;
import com.fenvifen.scenes.TabletEatingScene;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabletTest {
	@Test
	public void sixteenTabletsIntoTheMouthThenNextBackToTheHub() {
		final Player player = new Player();
		player.waitSeconds(2.5);
		player.playToECG(150, 350);
		player.openBodyCheckup();
		player.hostOutput();

		player.tap(317, 587); // mouth target
		assertTrue(player.hostOutput().contains("log Sound: play sfx/btn_click.wav"));
		player.waitSeconds(0.5);
		assertTrue(player.engineScene() instanceof TabletEatingScene);
		assertNotNull(player.drawn("tabletscene/tab-all.png"));
		player.waitSeconds(3);
		assertNull(player.drawn("tabletscene/tab-all.png"));
		// After 3.5 s the intro image is gone and the first tablet waits at its start point.
		assertTrue(player.drawn("tabletscene/tab-1.png").contains(" at (250,765) "));

		for (int i = 0; i < 16; i++) {
			// Each drag goes down on the tablet, makes two moves upward and releases at y 650.
			player.touch(MotionEvent.ACTION_DOWN, 300, 795);
			player.touch(MotionEvent.ACTION_MOVE, 300, 730);
			player.touch(MotionEvent.ACTION_MOVE, 300, 650); // into the mouth's drop zone
			player.touch(MotionEvent.ACTION_UP, 300, 650);
			if (i == 0) {
				// It flies towards the mouth (y 270) and shrinks.
				player.waitSeconds(0.5);
				final String flying = player.drawn("tabletscene/tab-1.png");
				assertTrue(flying, number(flying, "scale ") < 0.9);
				// With key "," number reads what follows the first comma, which in "at (x,y)" is
				// y.
				assertTrue(flying, number(flying, ",") < 500); // y, from 619 towards 270
				// This wait plus the one above makes 1.2 s, the same as later drops, enough for
				// the flight to end and the next tablet to appear.
				player.waitSeconds(0.7);
				assertTrue(player.drawn("tabletscene/tab-1.png").contains(" at (250,765) ")); // the next one
			} else {
				player.waitSeconds(1.2);
			}
		}
		// Output is gathered since the mouth target tap, so each of the sixteen drops logged one
		// pluck.
		assertEquals(16, Collections.frequency(player.hostOutput(), "log Sound: play sfx/pluck.wav"));

		// The baby stops in the middle and Next shows.
		final String baby = player.drawn("tabletscene/girl.png");
		assertTrue(baby, baby.contains(" at (175,100) "));
		player.waitSeconds(0.5);
		// The line is unchanged 0.5 s later, so the baby has stopped moving.
		assertEquals(baby, player.drawn("tabletscene/girl.png"));
		assertTrue(player.drawn("common/btn_next.png").contains(" at (503,100) "));

		player.tap(546, 146);
		player.waitSeconds(0.5);
		assertTrue(player.engineScene() instanceof BodyCheckupScene);
		assertNotNull(player.drawn("baby/girl/head.png"));
		assertEquals(1, count(player, "body_checkup_scene/tick.png"));
	}

	/** The number after pKey in a frame line. */
	static double number(final String pLine, final String pKey) {
		// Takes the text after the first pKey and keeps its leading run of digits, minus signs and
		// dots. For example, "scale 0.85, ..." with key "scale " gives 0.85.
		final String rest = pLine.substring(pLine.indexOf(pKey) + pKey.length());
		return Double.parseDouble(rest.replaceAll("^([-\\d.]+).*", "$1"));
	}

	static int count(final Player pPlayer, final String pAsset) {
		// Counts every frame line naming pAsset, so repeated drawings count more than once.
		int n = 0;
		for (final String line : pPlayer.screen()) {
			if (line.contains(pAsset)) {
				n++;
			}
		}
		return n;
	}
}
