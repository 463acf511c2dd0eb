// Stand-in for AndEngine's ITextureAtlasBuilder: the packing strategy handed to build.
package org.andengine.opengl.texture.atlas.buildable.builder;

public interface ITextureAtlasBuilder<S, T> {
	class TextureAtlasBuilderException extends Exception {}
}
