// Stand-in for AndEngine's FontFactory: loads the TTF asset for measuring; colours and stroke are not drawn.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;
import org.andengine.opengl.texture.ITexture;

public class FontFactory {
    private static String basePath = "";

    public static void setAssetBasePath(String path) { basePath = path; }

    public static Font createStrokeFromAsset(FontManager manager, ITexture texture, AssetManager assets, String name, float size,
            boolean antiAlias, int fillABGR, float strokeWidth, int strokeABGR) {
        String path = basePath + name;
        try (InputStream in = assets.open(path)) {
            return new Font(texture, java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in).deriveFont(size), antiAlias);
        } catch (IOException | FontFormatException e) {
            throw new IllegalArgumentException("Cannot read font asset " + path, e);
        }
    }
}
