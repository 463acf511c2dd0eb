package com.fenvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.fenvifen.scenes.AbdominScene;
import com.fenvifen.scenes.BodyCheckupScene;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbdomenTest {
	@Test
	public void aimKillTheTwentyGermsThenBackToTheHub() {
		final Player player = new Player();
		player.waitSeconds(2.5);
		player.playToECG(150, 350);
		player.openBodyCheckup();

		player.tap(327, 767); // abdomen target
		player.waitSeconds(0.5);
		assertTrue(player.engineScene() instanceof AbdominScene);
		// Every germ starts alive on frame 0; a killed germ switches to "tile 1".
		assertEquals(20, germs(player, "tile 0").size());
		player.hostOutput();

		// They wander and chatter.
		final List<String> before = germs(player, "tile 0");
		// After 5.2 s at least one germ line must differ from the snapshot, and some germ sound
		// must have played.
		player.waitSeconds(5.2);
		assertFalse(before.equals(germs(player, "tile 0")));
		assertTrue(player.hostOutput().toString().matches(".*play sfx/germ[3-6]\\.wav.*"));

		// The crosshair follows a touch that no germ takes.
		final float[] free = freePoint(player);
		player.touch(MotionEvent.ACTION_DOWN, free[0], free[1]);
		assertCrosshairAt(player, free[0], free[1]);
		player.touch(MotionEvent.ACTION_MOVE, free[0], free[1] + 5);
		player.touch(MotionEvent.ACTION_UP, free[0], free[1] + 5);
		assertCrosshairAt(player, free[0], free[1] + 5);

		// A germ away from the crosshair takes the tap and lives; the crosshair stays.
		for (final String germ : germs(player, "tile 0")) {
			final float[] c = centre(germ);
			// Picks a germ more than 250 px from the crosshair on either axis, so the tap lands on
			// the germ and not on the aim.
			if (c != null && (Math.abs(c[0] - free[0]) > 250 || Math.abs(c[1] - free[1] - 5) > 250)) {
				player.tap(c[0], c[1]);
				assertEquals(20, germs(player, "tile 0").size());
				assertCrosshairAt(player, free[0], free[1] + 5);
				break;
			}
		}

		// Aim at a germ (moves pass over the germs), lift, tap it: dead frame, fade, gone.
		float[] aim = null;
		for (final String germ : germs(player, "tile 0")) {
			// A germ whose centre is off screen gives null, so aim stays null and the next germ is
			// tried.
			if (aim == null) {
				aim = centre(germ);
			}
		}
		// Press, move over the germ and lift to aim; the separate tap then kills it.
		player.touch(MotionEvent.ACTION_DOWN, free[0], free[1]);
		player.touch(MotionEvent.ACTION_MOVE, aim[0], aim[1]);
		player.touch(MotionEvent.ACTION_UP, aim[0], aim[1]);
		player.tap(aim[0], aim[1]);
		assertEquals(1, germs(player, "tile 1").size());
		// Cut the line at " alpha" so only position and size are compared: the dead germ stays in
		// place while it fades.
		final String dead = germs(player, "tile 1").get(0).replaceAll(" alpha.*", "");
		player.waitSeconds(0.5);
		assertTrue(germs(player, "tile 1").get(0).startsWith(dead));
		// Half a second into the fade the alpha is about 0.5; by 1.1 s the germ is gone.
		assertEquals(0.5, TabletTest.number(germs(player, "tile 1").get(0), "alpha "), 0.05);
		player.waitSeconds(0.6);
		assertTrue(germs(player, "tile 1").isEmpty());
		assertEquals(19, germs(player, "").size());

		// The same for the others, in rounds while they wander.
		for (int round = 0; round < 100 && !germs(player, "tile 0").isEmpty(); round++) {
			boolean down = false;
			// Re-read the germ list on every index, because each kill changes the frame.
			for (int i = 0; i < germs(player, "").size(); i++) {
				final String germ = germs(player, "").get(i);
				final float[] c = centre(germ);
				// Spaces around "tile 0" keep it from matching a longer frame number.
				if (c == null || !germ.contains(" tile 0 ")) {
					continue;
				}
				if (!down) {
					player.touch(MotionEvent.ACTION_DOWN, c[0], c[1]);
					down = true;
				}
				player.touch(MotionEvent.ACTION_MOVE, c[0], c[1]);
				player.touch(MotionEvent.ACTION_UP, c[0], c[1]);
				if (germs(player, " tile 0 ").isEmpty()) {
					break; // the round's first press killed the last one: no tap before the check below
				}
				player.touch(MotionEvent.ACTION_DOWN, c[0], c[1]);
			}
			if (down) {
				// Each round ends with a lift, so no press is left held while the germs wander.
				player.touch(MotionEvent.ACTION_UP, 300, 300);
			}
			player.waitSeconds(0.3);
		}
		assertTrue(germs(player, "tile 0").isEmpty());
		// 1.1 s lets the last fades finish, so no germ line remains.
		player.waitSeconds(1.1);
		assertTrue(germs(player, "").isEmpty());

		// The next tap clears the belly: the dirty layer fades, the stomach is happy, back shows.
		assertNull(player.drawn("common/btn_next.png"));
		player.hostOutput();
		player.tap(300, 500);
		assertTrue(player.hostOutput().contains("log Sound: play sfx/stomach happy.wav"));
		player.waitSeconds(2.1);
		assertEquals(0.0, TabletTest.number(player.drawn("abdomin_scene/bg2.png"), "alpha "), 0);
		assertTrue(player.drawn("common/btn_next.png").contains("flipped at (10,100) "));
		player.waitSeconds(5);
		// Once the belly is clear, no germ sound plays for 5 s.
		assertFalse(player.hostOutput().toString().contains("germ"));

		player.tap(53, 146);
		assertTrue(player.hostOutput().contains("log Sound: play sfx/btn_click.wav"));
		player.waitSeconds(0.5);
		assertTrue(player.engineScene() instanceof BodyCheckupScene);
		assertNotNull(player.drawn("baby/girl/head.png"));
		assertEquals(1, TabletTest.count(player, "body_checkup_scene/tick.png"));
	}

	/** The germ lines of the frame that contain pWhat. */
	private static List<String> germs(final Player pPlayer, final String pWhat) {
		final List<String> found = new ArrayList<String>();
		for (final String line : pPlayer.screen()) {
			if (line.contains("abdomin_scene/germ") && line.contains(pWhat)) {
				found.add(line);
			}
		}
		return found;
	}

	/** Where a finger lands on this germ's drawn box (scaled about its centre), or null when off screen. */
	private static float[] centre(final String pGerm) {
		final float[] box = box(pGerm);
		final float x = box[0], y = box[1], w = box[2], h = box[3];
		// The point is kept inside the 600x1000 frame. A box at x 560 with width 100 gives
		// min(610, 597) = 597, which lies beyond the 15% margin at 575, so it is kept. At x 595
		// with width 20 the margin is 598, so the result is null.
		final float cx = Math.min(x + w / 2, 597);
		final float cy = Math.min(y + h / 2, 997);
		return cx > x + 0.15f * w && cy > y + 0.15f * h ? new float[] { cx, cy } : null;
	}

	/** Position and size of a frame line: x, y, width, height. */
	private static float[] box(final String pLine) {
		// Positions can be negative for sprites that sit partly off screen.
		final Matcher m = Pattern.compile(" at \\((-?\\d+),(-?\\d+)\\) size (\\d+)x(\\d+)").matcher(pLine);
		assertTrue(pLine, m.find());
		return new float[] { Float.parseFloat(m.group(1)), Float.parseFloat(m.group(2)), Float.parseFloat(m.group(3)),
				Float.parseFloat(m.group(4)) };
	}

	/** A point on screen that no germ's box covers. */
	private static float[] freePoint(final Player pPlayer) {
		for (int y = 50; y < 1000; y += 10) {
			for (int x = 120; x < 600; x += 10) {
				boolean covered = false;
				for (final String germ : germs(pPlayer, "")) {
					final float[] box = box(germ);
					final float gx = box[0], gy = box[1], w = box[2], h = box[3];
					// A point counts as covered inside the middle 70% of a germ's box, with 2 px
					// of slack; this matches the margin centre() uses.
					covered |= x >= gx + 0.15 * w - 2 && x <= gx + 0.85 * w + 2 && y >= gy + 0.15 * h - 2 && y <= gy + 0.85 * h + 2;
				}
				if (!covered) {
					return new float[] { x, y };
				}
			}
		}
		throw new AssertionError("no free point");
	}

	private static void assertCrosshairAt(final Player pPlayer, final float pX, final float pY) {
		final String target = pPlayer.drawn("abdomin_scene/target.png");
		// The crosshair sprite's corner sits 123.5, 115.5 above and left of the touch, with 1 px
		// of tolerance.
		assertEquals(target, pX - 123.5, box(target)[0], 1);
		assertEquals(target, pY - 115.5, box(target)[1], 1);
	}
}
