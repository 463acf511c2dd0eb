/*
 * Checks the main menu's More fun and Rate us buttons in three stages. With no app for either
 * address, a toast shows. Once the web store addresses resolve, a VIEW intent for the https
 * address starts. Once the market addresses also resolve, the market address wins instead. Each
 * tap must report exactly a click sound and then one outcome.
 */
package com.fenvifen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 4, job 3: More fun and Rate us open the store app, else the web store, else a toast. */
@RunWith(RobolectricTestRunner.class)
public class StoreLinksTest {
	private static final String CLICK = "log Sound: play sfx/btn_click.wav";
	/**
	 * Address tails after the scheme: prefixing "market" gives the store-app address, while the
	 * web address is built from WEB plus a path.
	 */
	private static final String MORE_FUN = "://developer?id=Sample+Studio";
	private static final String RATE_US = "://details?id=com.fenvifen.tummy.doctor";
	private static final String WEB = "https://play.google.com/store/apps";

	@Test
	public void storeLinksFallBackToWebThenToast() {
		final Player player = new Player();
		player.waitSeconds(2.5);
		player.hostOutput();
		// From now on an intent that no app takes is refused, as on a device.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		// Nothing resolves yet, so both buttons end in this same toast.
		final String toast = "toast: Could not open Android market, please install the market app.";
		tap(player, 527, 583, toast); // More fun
		tap(player, 528, 512, toast); // Rate us

		// Only the web addresses resolve now, so both taps fall back to them.
		resolve(WEB + "/developer?id=Sample+Studio");
		resolve(WEB + "/details?id=com.fenvifen.tummy.doctor");
		tap(player, 527, 583, "intent: android.intent.action.VIEW " + WEB + "/developer?id=Sample+Studio");
		tap(player, 528, 512, "intent: android.intent.action.VIEW " + WEB + "/details?id=com.fenvifen.tummy.doctor");

		// The web addresses still resolve, yet the market intent is the one started, so the market
		// address is tried first.
		resolve("market" + MORE_FUN);
		resolve("market" + RATE_US);
		tap(player, 527, 583, "intent: android.intent.action.VIEW market" + MORE_FUN);
		tap(player, 528, 512, "intent: android.intent.action.VIEW market" + RATE_US);
	}

	private static void tap(final Player pPlayer, final float pX, final float pY, final String pShown) {
		pPlayer.tap(pX, pY);
		// hostOutput drains what was shown since its last call, so each tap must yield exactly
		// these two lines, in this order.
		assertEquals(Arrays.asList(CLICK, pShown), pPlayer.hostOutput());
	}

	/** Lets an app take ACTION_VIEW for this address. */
	private static void resolve(final String pUri) {
		// Registers a matching activity, so that with checkActivities on, the VIEW intent for this
		// exact address is no longer refused.
		final ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "store";
		info.activityInfo.name = "store.View";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(pUri)), info);
	}
}
