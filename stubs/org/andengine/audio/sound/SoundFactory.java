// Stand-in for AndEngine's SoundFactory: checks that the asset exists and names the Sound by its full path.
package org.andengine.audio.sound;

import android.content.Context;
import java.io.IOException;

public class SoundFactory {
    private static String basePath = "";

    public static void setAssetBasePath(String path) { basePath = path; }

    public static Sound createSoundFromAsset(SoundManager manager, Context context, String name) throws IOException {
        String path = basePath + name;
        try {
            context.getAssets().open(path).close();
        } catch (IOException e) {
            throw new IOException("Cannot open sound asset " + path, e);
        }
        return new Sound(path);
    }
}
