// Stand-in for AndEngine's TextureOptions (nothing is drawn).
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions NEAREST = new TextureOptions();
	public static final TextureOptions DEFAULT = NEAREST;
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
