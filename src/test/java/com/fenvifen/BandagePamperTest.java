package com.fenvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvifen.scenes.BodyCheckupScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bandage and pamper grids, opened by BodyCheckupScene.showGridBandages / showGridPampers in
 * the body checkup: a picked tile puts that item on the baby and ticks its check.
 */
@RunWith(RobolectricTestRunner.class)
public class BandagePamperTest {
	@Test
	public void bandageAndPamperShowOnTheBabyAndTick() {
		final Player player = new Player();
		player.waitSeconds(2.5);
		player.playToECG(150, 350); // the girl
		player.openBodyCheckup();
		final BodyCheckupScene bodyCheckup = (BodyCheckupScene) player.engineScene();
		assertEquals(0, ticks(player));
		player.hostOutput();

		bodyCheckup.showGridBandages();
		// 2.2 s lets the grid finish dropping in to its resting place.
		player.waitSeconds(2.2);
		assertTrue(player.drawn("bandages/grid/1.png").contains("at (48,396)"));
		player.tap(122, 470); // tile 1
		assertTrue(player.hostOutput().contains("log Sound: play sfx/sparkle_short.wav"));
		assertTrue(player.drawn("bandages/1.png").contains("at (418,524)"));
		// Each picked item ticks exactly one check.
		assertEquals(1, ticks(player)); // the lower abdomen
		player.waitSeconds(2.5);

		bodyCheckup.showGridPampers();
		player.waitSeconds(2.2);
		player.tap(482, 470); // tile 3
		assertTrue(player.hostOutput().contains("log Sound: play sfx/sparkle_short.wav"));
		assertTrue(player.drawn("pampers/3.png").contains("at (135,605)"));
		assertEquals(2, ticks(player)); // and the mouth
		player.waitSeconds(2.5);
		// Both stay on the baby, the pamper over its body.
		assertTrue(player.screen().indexOf(player.drawn("pampers/3.png")) > player.screen().indexOf(player.drawn("gfx/baby/girlbody.png")));
		assertTrue(player.drawn("bandages/1.png") != null);
	}

	/**
	 * Counts the tick sprites in the current frame.
	 */
	private static int ticks(final Player pPlayer) {
		int n = 0;
		for (final String line : pPlayer.screen()) {
			if (line.contains("body_checkup_scene/tick.png")) {
				n++;
			}
		}
		return n;
	}
}
