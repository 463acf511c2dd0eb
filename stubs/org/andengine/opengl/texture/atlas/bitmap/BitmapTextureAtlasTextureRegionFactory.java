// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: makes regions sized from the asset image.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String basePath = "";

    public static void setAssetBasePath(String path) { basePath = path; }

    public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String name, int x, int y) {
        return region(atlas, context.getAssets(), name);
    }

    public static TextureRegion createFromAsset(BuildableBitmapTextureAtlas atlas, Context context, String name) {
        return region(atlas, context.getAssets(), name);
    }

    public static TextureRegion createFromAsset(BuildableBitmapTextureAtlas atlas, AssetManager assets, String name) {
        return region(atlas, assets, name);
    }

    public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas atlas, Context context, String name, int x, int y, int cols, int rows) {
        String path = basePath + name;
        int[] size = imageSize(context.getAssets(), path);
        return new TiledTextureRegion(atlas, path, size[0], size[1], cols, rows);
    }

    private static TextureRegion region(ITexture atlas, AssetManager assets, String name) {
        String path = basePath + name;
        int[] size = imageSize(assets, path);
        return new TextureRegion(atlas, path, size[0], size[1]);
    }

    // Width and height from the PNG header (IHDR at bytes 16..23); other formats go through BitmapFactory.
    private static int[] imageSize(AssetManager assets, String path) {
        try {
            byte[] header;
            try (InputStream in = assets.open(path)) { header = in.readNBytes(24); }
            if (header.length == 24 && header[1] == 'P' && header[2] == 'N' && header[3] == 'G') {
                ByteBuffer buffer = ByteBuffer.wrap(header);
                return new int[] {buffer.getInt(16), buffer.getInt(20)};
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = assets.open(path)) { BitmapFactory.decodeStream(in, null, options); }
            return new int[] {options.outWidth, options.outHeight};
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read image asset " + path, e);
        }
    }
}
