// Stand-in for AndEngine's SoundFactory: checks that the asset exists and names the Sound by its full path.
package org.andengine.audio.sound;

import java.io.IOException;

import android.content.Context;

public class SoundFactory {
	private static String mBasePath = "";

	public static void setAssetBasePath(final String pPath) { mBasePath = pPath; }

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pName) throws IOException {
		final String path = mBasePath + pName;
		try {
			pContext.getAssets().open(path).close();
		} catch (IOException e) {
			throw new IOException("Cannot open sound asset " + path, e);
		}
		return new Sound(path);
	}
}
