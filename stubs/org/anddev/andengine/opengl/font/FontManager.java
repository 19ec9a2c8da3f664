// Stand-in for AndEngine's FontManager: nothing is drawn, so there is nothing to load.
package org.anddev.andengine.opengl.font;

public class FontManager {
	public void loadFont(Font pFont) { }
}
