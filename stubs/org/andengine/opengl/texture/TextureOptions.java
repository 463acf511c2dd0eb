// Stand-in for AndEngine's TextureOptions: the filtering presets the project names.
package org.andengine.opengl.texture;

public enum TextureOptions { BILINEAR, BILINEAR_PREMULTIPLYALPHA }
