// Stand-in for AndEngine's TextureManager: nothing is drawn, so there is nothing to load.
package org.anddev.andengine.opengl.texture;

public class TextureManager {
	public void loadTexture(Texture pTexture) { }
}
