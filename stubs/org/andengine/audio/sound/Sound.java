// Stand-in for AndEngine's Sound: plays nothing; logs each play/stop and keeps the playing and looping state.
package org.andengine.audio.sound;

import android.util.Log;

public class Sound {
	private final String mName;
	private boolean mPlaying, mLooping;

	Sound(final String pName) { mName = pName; }

	public void play() {
		mPlaying = true;
		Log.i("Sound", "play " + mName + (mLooping ? " (looping)" : ""));
	}

	public void stop() {
		mPlaying = false;
		Log.i("Sound", "stop " + mName);
	}

	public void setLooping(final boolean pLooping) { mLooping = pLooping; }

	// Nothing tracks a sound's duration, so a played sound counts as playing until stop.
	public boolean isPlaying() { return mPlaying; }

	public boolean isLooping() { return mLooping; }

	public String getName() { return mName; }
}
