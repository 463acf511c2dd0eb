package com.fenvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvifen.manager.SceneManager;
import com.fenvifen.scenes.ECGScene;
import com.fenvifen.scenes.GermKillingScene;
import com.fenvifen.scenes.MouthCheckupScene;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mouth checkup, started by SceneManager.createMouthCheckupScene in a running game once a baby
 * is chosen: thermometer, stick, dropper, the germ-killing child scene, then Next to the ECG.
 */
@RunWith(RobolectricTestRunner.class)
public class MouthCheckupTest {
	/** A live germ (frame 0) that has grown out: its top-left corner and scale. */
	private static final Pattern GROWN_GERM = Pattern.compile(
			"mouth_germs/\\d\\.png tile 0 at \\((-?\\d+),(-?\\d+)\\) size 90x72 alpha 1\\.00 scale ([\\d.]+),");

	/**
	 * Before the scene is opened directly, the baby must be chosen and the initial checkup's Next
	 * tapped, so the mouth checkup starts from the state a real game gives it.
	 */
	@Test
	public void thermometerStickDropperThenGermsThenNextToEcg() {
		final Player player = new Player();
		player.waitSeconds(2.5);
		player.tap(528, 400); // Play
		player.waitSeconds(1);
		player.tap(150, 350); // the girl
		player.waitSeconds(1.5);
		player.tap(540, 240); // Next
		player.waitSeconds(1);
		SceneManager.getInstance().createMouthCheckupScene(player.activity.getEngine());
		player.waitSeconds(0.5);
		assertTrue(player.engineScene() instanceof MouthCheckupScene);
		assertNotNull(player.drawn("thermometer/thermometer_small.png"));
		assertNull("Next waits for the germs", player.drawn("btn_next.png"));
		// Drains what the host has shown so far, so the thermometer sound check below sees only
		// lines from this checkup.
		player.hostOutput();

		// M1: the thermometer flies up, six bars light with the thermometer sound, then the stick.
		player.tap(300, 972);
		assertNotNull(player.drawn("thermometer/thermometer_big.png"));
		player.drag(300, 850, 300, 700);
		player.waitSeconds(7);
		assertTrue(player.drawn("thermometer/thermometer_big.png").contains("at (93,158)"));
		assertNotNull(player.drawn("thermometer/bar6.png"));
		assertTrue(player.hostOutput().contains("log Sound: play sfx/fever thermometer.wav"));
		player.waitSeconds(7.5);
		assertNull(player.drawn("thermometer/thermometer_big.png"));
		assertNotNull(player.drawn("stick/stick_small.png"));

		// M2: the stick goes in, the baby cries and four germs wiggle, then the dropper.
		player.tap(300, 977);
		player.drag(300, 850, 300, 700);
		player.waitSeconds(2.2);
		assertTrue(player.drawn("stick/stick_big.png").contains("at (300,600)"));
		assertNotNull(player.drawn("tears.png"));
		assertEquals(4, count(player.screen(), "mouth_germs/"));
		player.waitSeconds(9.3);
		assertEquals(0, count(player.screen(), "mouth_germs/"));
		assertNull(player.drawn("stick/stick_big.png"));
		assertNotNull(player.drawn("dropper/dropper_small.png"));

		// M3: a drop forms and falls, the tears stop, then the injection.
		player.tap(300, 875);
		player.waitSeconds(1.6);
		player.drag(450, 830, 450, 700);
		player.waitSeconds(4.6);
		assertTrue(player.drawn("dropper/dropper_drop.png").contains("at (315,588)"));
		assertNull(player.drawn("tears.png"));
		player.waitSeconds(2.5);
		assertNotNull(player.drawn("injection/injection_small.png"));

		// M4: the germ game; a tap on no germ (here where Next sits) only squirts.
		player.tap(300, 963);
		assertTrue(player.engineScene().getChildScene() instanceof GermKillingScene);
		player.tap(546, 146);
		assertTrue(player.engineScene().getChildScene() instanceof GermKillingScene);
		assertNotNull(player.drawn("injection/fire_liquid.png"));
		// Drains the host output so the first kill's sound is looked for only among sounds made
		// after this point.
		player.hostOutput();
		boolean firstKill = true;
		// Runs at most 900 steps of 0.1 s (90 s of game time), while more than one live germ is on
		// screen.
		for (int i = 0; i < 900 && liveGerms(player.screen()).size() > 1; i++) {
			player.waitSeconds(0.1);
			final List<String> frame = player.screen();
			for (final String line : frame) {
				final Matcher germ = GROWN_GERM.matcher(line);
				// Only germs grown past scale 0.6 are tapped, since smaller ones sit too far in to
				// hit.
				if (germ.find() && Float.parseFloat(germ.group(3)) > 0.6f) {
					// The syringe draws over the germs it shoots at.
					assertTrue(frame.indexOf(line) < indexOf(frame, "injection/injection_outer.png"));
					final float scale = Float.parseFloat(germ.group(3));
					// The line gives the top-left corner of a 90x72 germ, so its centre is half
					// the scaled size away: at (100,200) with scale 0.7 the tap goes to
					// (131.5,225.2).
					player.tap(Float.parseFloat(germ.group(1)) + scale * 45, Float.parseFloat(germ.group(2)) + scale * 36);
					if (firstKill) {
						firstKill = false;
						final List<String> shown = player.hostOutput();
						assertTrue(shown.toString(), shown.contains("log Sound: play sfx/germ1.wav") || shown.contains("log Sound: play sfx/germ2.wav"));
						player.waitSeconds(0.1);
						assertTrue(player.screen().toString().matches(".*mouth_germs/\\d\\.png tile 1 at.*")); // the dead frame
					}
					// One tap per step; the frame list no longer matches the scene after a kill.
					break;
				}
			}
		}

		// One germ left: every turn, the double one too, sends it out once, so it grows all the
		// way out and shrinks all the way in without starting over midway.
		final GermKillingScene germs = (GermKillingScene) player.engineScene().getChildScene();
		// Follows the last germ's scale for 20 s. At each turn the previous scale must be 0.7 when
		// it was growing and 0 when it was shrinking, within 0.05.
		float last = germScale(player.screen());
		int direction = 0;
		for (int i = 0; i < 200; i++) {
			player.waitSeconds(0.1);
			final float scale = germScale(player.screen());
			// An unchanged scale keeps the old direction, so a pause is not counted as a turn.
			final int now = scale > last ? 1 : scale < last ? -1 : direction;
			if (direction != 0 && now != direction) {
				assertEquals("turned at " + last, direction > 0 ? 0.7f : 0f, last, 0.05f);
			}
			direction = now;
			last = scale;
		}

		// A double turn begins just as the last germ is killed: the scene closes, and the second
		// germ due 0.3 s later finds none.
		for (int i = 0; i < 100 && germScale(player.screen()) < 0.6f; i++) {
			player.waitSeconds(0.1);
		}
		final Matcher germ = GROWN_GERM.matcher(liveGerms(player.screen()).get(0));
		assertTrue(germ.find());
		// The double turn is started before the tap, so it is already underway when the last germ
		// dies.
		germs.startDoublePath();
		final float scale = Float.parseFloat(germ.group(3));
		player.tap(Float.parseFloat(germ.group(1)) + scale * 45, Float.parseFloat(germ.group(2)) + scale * 36);
		player.waitSeconds(0.5);
		assertNull("all germs killed", player.engineScene().getChildScene());
		player.waitSeconds(2);
		assertNotNull(player.drawn("btn_next.png"));
		player.tap(546, 146);
		player.waitSeconds(0.5);
		assertTrue(player.engineScene() instanceof ECGScene);
	}

	/** The frame's lines of live germs (frame 0) in the germ game. */
	private static List<String> liveGerms(final List<String> pFrame) {
		final List<String> germs = new ArrayList<String>();
		for (final String line : pFrame) {
			if (line.contains("mouth_germs/") && line.contains("tile 0 at")) {
				germs.add(line);
			}
		}
		return germs;
	}

	/** The scale of the one live germ. */
	private static float germScale(final List<String> pFrame) {
		final List<String> germs = liveGerms(pFrame);
		// Exactly one live germ must be drawn; none or several fails the test.
		assertEquals(1, germs.size());
		final Matcher scale = Pattern.compile("scale ([\\d.]+),").matcher(germs.get(0));
		assertTrue(scale.find());
		return Float.parseFloat(scale.group(1));
	}

	private static int count(final List<String> pFrame, final String pText) {
		int n = 0;
		for (final String line : pFrame) {
			if (line.contains(pText)) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Index of the first line containing pText, or -1 when no line has it.
	 */
	private static int indexOf(final List<String> pFrame, final String pText) {
		for (int i = 0; i < pFrame.size(); i++) {
			if (pFrame.get(i).contains(pText)) {
				return i;
			}
		}
		return -1;
	}
}
