package com.fenvifen;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenvifen.manager.SceneManager;
import com.fenvifen.object.Baby;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the game as a player does, for the tests and the start command: launches GameActivity,
 * sends taps as MotionEvents through the activity's window, lets time pass on the main looper
 * (which drives the engine and the game's Handler), and reports what the host showed.
 */
public class Player {
	public final GameActivity activity;
	private int mLogsSeen, mToastsSeen;
	private Dialog mDialogSeen;

	public Player() {
		// setup() takes the activity through create, start and resume. The idle then runs what
		// they posted, so the first scene is in place.
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void waitSeconds(final double pSeconds) {
		// Moves the paused main looper's clock forward and runs every task due by then. Fractions
		// below a millisecond are dropped: 2.5 becomes 2500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	/** A touch at camera units (600x1000), sent through the window to the game's view. */
	public void touch(final int pAction, final float pX, final float pY) {
		// Needs a RenderSurfaceView somewhere in the window's view tree.
		final View view = findRenderView(activity.getWindow().getDecorView());
		final int[] origin = new int[2];
		view.getLocationInWindow(origin);
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, pAction,
				origin[0] + pX * view.getWidth() / 600f, origin[1] + pY * view.getHeight() / 1000f, 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
		// Runs what the touch posted before the next step looks at the game.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Down and up at one point, with no move in between.
	 */
	public void tap(final float pX, final float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
	}

	/** Drags from one point to another in a few moves, then releases. */
	public void drag(final float pFromX, final float pFromY, final float pToX, final float pToY) {
		touch(MotionEvent.ACTION_DOWN, pFromX, pFromY);
		// Five equal steps whose last one lands on the target: 850 to 700 goes 820, 790, 760, 730,
		// 700.
		for (int i = 1; i <= 5; i++) {
			touch(MotionEvent.ACTION_MOVE, pFromX + (pToX - pFromX) * i / 5, pFromY + (pToY - pFromY) * i / 5);
		}
		touch(MotionEvent.ACTION_UP, pToX, pToY);
	}

	/** From the main menu: Play, the baby at (pBabyX, pBabyY), Next, Next; the ECG scene builds the baby. */
	public void playToECG(final float pBabyX, final float pBabyY) {
		tap(528, 400);
		waitSeconds(1);
		tap(pBabyX, pBabyY);
		waitSeconds(1.5);
		tap(540, 240);
		waitSeconds(5);
		tap(540, 240);
		waitSeconds(1);
	}

	/** Leaves the ECG scene for the body checkup by the calls its Next makes. */
	public void openBodyCheckup() {
		// The hearts are hidden and the baby detached before the body checkup is built, in the
		// same order as the ECG scene's Next.
		Baby.getInstance().disappearHearts();
		Baby.getInstance().detachSelf();
		SceneManager.getInstance().createBodyCheckupScene(activity.getEngine());
		waitSeconds(0.5);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses the button with this label on the dialog on screen. */
	public void dialog(final String pLabel) {
		// The latest dialog must be an AlertDialog. Positive, negative and neutral buttons are
		// tried in that order, and a missing label throws.
		final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		for (final int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL }) {
			final Button button = dialog.getButton(which);
			if (button != null && pLabel.contentEquals(button.getText())) {
				button.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new IllegalArgumentException("No button " + pLabel);
	}

	public List<String> screen() {
		return activity.getEngine().drawFrame();
	}

	/** The frame's line that names this asset (or text), or null when it is not drawn. */
	public String drawn(final String pAsset) {
		for (final String line : screen()) {
			if (line.contains(pAsset)) {
				return line;
			}
		}
		return null;
	}

	public Scene engineScene() {
		return activity.getEngine().getScene();
	}

	/** SceneManager's scene type and the class of the engine's scene (and of its child scene). */
	public String scene() {
		final Scene scene = engineScene();
		String name = scene == null ? "none" : scene.getClass().getSimpleName();
		if (scene != null && scene.getChildScene() != null) {
			name += " + " + scene.getChildScene().getClass().getSimpleName();
		}
		return SceneManager.getInstance().getCurrentSceneType() + " " + name;
	}

	/** What the host showed since the last call: log lines, toasts, started intents, dialogs. */
	public List<String> hostOutput() {
		final List<String> out = new ArrayList<String>();
		final List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		// mLogsSeen keeps each log line from being reported twice. Only debug level and above,
		// under the listed tags, is kept.
		for (int i = mLogsSeen; i < logs.size(); i++) {
			final ShadowLog.LogItem item = logs.get(i);
			if (item.type >= Log.DEBUG && item.tag.matches("tag|Sound|POSITIONS|NUMBER OF GERMS")) {
				out.add("log " + item.tag + ": " + item.msg);
			}
		}
		mLogsSeen = logs.size();
		// When several toasts were shown since the last call, only the latest one's text is
		// reported.
		if (ShadowToast.shownToastCount() > mToastsSeen) {
			mToastsSeen = ShadowToast.shownToastCount();
			out.add("toast: " + ShadowToast.getTextOfLatestToast());
		}
		// Drains the queue of started activities, each in the order it was started.
		for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null; intent = shadowOf(activity).getNextStartedActivity()) {
			out.add("intent: " + intent.getAction() + " " + intent.getData());
		}
		final Dialog dialog = ShadowDialog.getLatestDialog();
		// Each dialog is reported once, and only while it is showing.
		if (dialog != null && dialog != mDialogSeen && dialog.isShowing()) {
			mDialogSeen = dialog;
			out.add("dialog: " + shadowOf((AlertDialog) dialog).getMessage());
		}
		return out;
	}

	/**
	 * Depth-first, returning the first RenderSurfaceView found, or null when there is none.
	 */
	private static View findRenderView(final View pView) {
		if (pView instanceof RenderSurfaceView) {
			return pView;
		}
		if (pView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
				final View found = findRenderView(((ViewGroup) pView).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
