// Stand-in for AndEngine's ITextureRegion: an image in a texture, with its pixel size and asset path.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
	ITexture getTexture();

	float getWidth();

	float getHeight();

	String getAssetPath();
}
