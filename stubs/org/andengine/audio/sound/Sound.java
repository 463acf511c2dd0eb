// Stand-in for AndEngine's Sound: plays nothing; logs each play/stop and keeps the playing and looping state.
package org.andengine.audio.sound;

import android.util.Log;

public class Sound {
    private final String name;
    private boolean playing, looping;

    Sound(String name) { this.name = name; }

    public void play() {
        playing = true;
        Log.i("Sound", "play " + name + (looping ? " (looping)" : ""));
    }

    public void stop() {
        playing = false;
        Log.i("Sound", "stop " + name);
    }

    public void setLooping(boolean looping) { this.looping = looping; }

    // Nothing tracks a sound's duration, so a played sound counts as playing until stop.
    public boolean isPlaying() { return playing; }

    public boolean isLooping() { return looping; }

    public String getName() { return name; }
}
