// Stand-in for AndEngine's Sound: plays nothing; logs each play/stop and keeps whether it loops.
package org.andengine.audio.sound;

import android.util.Log;

public class Sound {
	private final String mName;
	private boolean mLooping;

	Sound(final String pName) { mName = pName; }

	public void play() {
		Log.i("Sound", "play " + mName + (mLooping ? " (looping)" : ""));
	}

	public void stop() {
		Log.i("Sound", "stop " + mName);
	}

	public void setLooping(final boolean pLooping) { mLooping = pLooping; }
}
