// Stand-in for AndEngine's SoundManager: only passed to SoundFactory.
package org.andengine.audio.sound;

public class SoundManager {}
