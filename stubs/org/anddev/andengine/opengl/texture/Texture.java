// Stand-in for AndEngine's Texture (nothing is drawn).
package org.anddev.andengine.opengl.texture;

public class Texture {
	public Texture(int pWidth, int pHeight, TextureOptions pTextureOptions) { }
}
