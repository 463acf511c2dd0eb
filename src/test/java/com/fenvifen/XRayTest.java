package com.fenvifen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvifen.manager.SceneManager;
import com.fenvifen.object.Baby;
import com.fenvifen.scenes.BodyCheckupScene;
import com.fenvifen.scenes.XRayScene;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The X-ray, started by SceneManager.createXRayScene from the body checkup (which detaches the baby
 * before each scene it opens): the machine, the seven bones, both plasters, and back.
 */
@RunWith(RobolectricTestRunner.class)
public class XRayTest {
	/** Each bone's centre in the tray and the centre of its place on the X-ray. */
	private static final float[][] BONES = { { 165, 325, 45, 505 }, { 261, 181, 83, 545 }, { 167, 169, 133, 593 },
			{ 296, 316, 347, 729 }, { 414, 204, 405, 791 }, { 336, 194, 431, 885 }, { 430, 308, 445, 925 } };

	@Test
	public void xRayBonesPlastersAndBack() {
		final Player player = new Player();
		player.waitSeconds(2.5);
		player.playToECG(150, 350); // the girl
		player.openBodyCheckup();
		final BodyCheckupScene bodyCheckup = (BodyCheckupScene) player.engineScene();
		// Detached by hand, as the body checkup does before each scene it opens, because the scene
		// below is created directly.
		bodyCheckup.detachChild(Baby.getInstance());
		SceneManager.getInstance().createXRayScene(player.activity.getEngine());
		player.waitSeconds(0.5);
		assertTrue(player.engineScene() instanceof XRayScene);
		// Read and dropped, so the sound checks below see only what follows.
		player.hostOutput();

		// X-ray: the machine slides in after 2 s; a tap flashes the picture twice, then the tray drops in.
		player.waitSeconds(4);
		assertTrue(player.drawn("xray_scene/xray.png").contains("at (0,100)"));
		player.tap(300, 234);
		player.waitSeconds(0.3);
		assertNotNull(player.drawn("xray_scene/xray_girl.png"));
		player.waitSeconds(7.7);
		assertTrue(player.drawn("xray_scene/tray.png").contains("at (0,100)"));
		List<String> shown = player.hostOutput();
		// Equal indices mean the sound was logged once or not at all (both -1), so this needs the
		// two flashes.
		assertTrue(shown.indexOf("log Sound: play sfx/xrays.wav") != shown.lastIndexOf("log Sound: play sfx/xrays.wav"));

		// Bones: one dropped elsewhere goes back to the tray; each placed one settles with the sound.
		player.drag(165, 325, 300, 600);
		player.waitSeconds(1.1);
		assertTrue(player.drawn("bones/1.png").contains("at (130,290)"));
		for (final float[] bone : BONES) {
			player.drag(bone[0], bone[1], bone[2], bone[3]);
			player.waitSeconds(1.1);
			assertTrue(player.hostOutput().contains("log Sound: play sfx/skeleton bones.wav"));
		}
		// Bone 1 now sits on its place on the X-ray, not in the tray.
		assertTrue(player.drawn("bones/1.png").contains("at (8,470)"));
		player.waitSeconds(1);
		assertNull(player.drawn("xray_scene/tray.png"));
		// Matches any bone image, so no bone is drawn any more.
		assertNull(player.drawn("bones/"));
		assertNotNull(player.drawn("btn_hand_plaster.png"));
		assertNotNull(player.drawn("btn_leg_plaster.png"));

		// Plasters: tile 1 of the hand grid, tapped where the placed clavicle lay, and tile 9 of the leg grid.
		player.tap(60, 938);
		player.waitSeconds(2.2);
		// Dropped so the check after the next tap sees only that tap's sounds.
		player.hostOutput();
		player.tap(60, 500);
		assertTrue(player.hostOutput().contains("log Sound: play sfx/sparkle_short.wav"));
		assertTrue(player.drawn("hand_plasters/1.png").contains("at (190,224)"));
		player.waitSeconds(2.5);
		player.tap(540, 938);
		player.waitSeconds(2.2);
		player.tap(482, 830);
		assertTrue(player.drawn("leg_plasters/9.png").contains("at (365,711)"));
		player.waitSeconds(2.5);

		// Both used: back returns to the body checkup with the baby and its plasters.
		assertNotNull(player.drawn("btn_next.png flipped"));
		player.tap(53, 146);
		player.waitSeconds(0.5);
		// The same scene instance, not a new body checkup.
		assertTrue(player.engineScene() == bodyCheckup);
		assertNotNull(player.drawn("hand_plasters/1.png"));
		assertNotNull(player.drawn("leg_plasters/9.png"));
	}
}
