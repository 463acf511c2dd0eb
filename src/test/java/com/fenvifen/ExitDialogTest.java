package com.fenvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenvifen.scenes.MainMenuScene;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Issue 4, job 7: the back key asks before exiting; Not Now goes on. Exit calls finish() and
 * System.exit(0), which no test survives, so it is not pressed here.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
	@Test
	public void backAsksAndNotNowGoesOn() {
		final Player player = new Player();
		player.waitSeconds(2.5);
		// Clears the host output, so only the back key's effects are checked.
		player.hostOutput();

		player.back();
		// The dialog line is the only output: no sound stops when it opens.
		assertEquals(Arrays.asList("dialog: Are you sure you want to exit!"), player.hostOutput());
		final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("Not Now", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		player.dialog("Not Now");
		assertFalse(dialog.isShowing());
		assertFalse(player.activity.isFinishing());
		assertTrue(player.engineScene() instanceof MainMenuScene);
		// The menu goes on: its buttons keep pulsing and no sound stopped.
		final String play = player.drawn("btn_play.png");
		player.waitSeconds(0.5);
		// The line differs after 0.5 s because the pulse keeps running behind the dismissed
		// dialog.
		assertNotEquals(play, player.drawn("btn_play.png"));
		assertTrue(player.hostOutput().isEmpty());
	}
}
