package com.fenvifen;

import android.view.MotionEvent;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): launches the game and plays the file named by -Dplay, one
 * action a line: tap X Y, down X Y, move X Y, up X Y (camera units), wait SECONDS, sleep SECONDS
 * (real time, for the game's own threads), back,
 * dialog LABEL, screen. After each line it prints the line, the current scene and what the host
 * showed. With no file it waits past the splash and prints the main menu's frame.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		final String file = System.getProperty("play", "");
		// With no -Dplay the default script waits past the splash and prints the frame.
		final List<String> lines = file.isEmpty() ? Arrays.asList("wait 2.5", "screen") : Files.readAllLines(Paths.get(file));
		final Player player = new Player();
		print("start", player);
		for (final String line : lines) {
			// Split limit 2 keeps everything after the command in word[1], so a dialog label may
			// contain spaces.
			final String[] word = line.trim().split("\\s+", 2);
			final String[] args = word.length > 1 ? word[1].split("\\s+") : new String[0];
			switch (word[0]) {
			case "tap": player.tap(Float.parseFloat(args[0]), Float.parseFloat(args[1])); break;
			case "down": player.touch(MotionEvent.ACTION_DOWN, Float.parseFloat(args[0]), Float.parseFloat(args[1])); break;
			case "move": player.touch(MotionEvent.ACTION_MOVE, Float.parseFloat(args[0]), Float.parseFloat(args[1])); break;
			case "up": player.touch(MotionEvent.ACTION_UP, Float.parseFloat(args[0]), Float.parseFloat(args[1])); break;
			case "wait": player.waitSeconds(Double.parseDouble(args[0])); break;
			// Real time: the main looper is not advanced, only the game's own threads get to run.
			case "sleep": Thread.sleep((long) (Double.parseDouble(args[0]) * 1000)); break;
			case "back": player.back(); break;
			case "dialog": player.dialog(word[1]); break;
			case "screen": break;
			// Skips printing. An empty or blank line trims to "", which splits to [""] and lands
			// here.
			default: continue; // blank lines and # comments
			}
			print(line, player);
			if (word[0].equals("screen")) {
				for (final String drawn : player.screen()) {
					System.out.println("    " + drawn);
				}
			}
		}
	}

	/**
	 * Also drains the host output, so every line is reported once, under the action that caused
	 * it.
	 */
	private static void print(final String pLine, final Player pPlayer) {
		System.out.println("> " + pLine + "    [" + pPlayer.scene() + "]");
		for (final String shown : pPlayer.hostOutput()) {
			System.out.println("    " + shown);
		}
	}
}
