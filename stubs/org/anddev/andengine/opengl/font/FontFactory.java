// Stand-in for AndEngine's FontFactory: loads a font asset as a Typeface.
package org.anddev.andengine.opengl.font;

import android.content.Context;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class FontFactory {
	/**
	 * Only the asset path is used here, whereas AndEngine also renders glyphs with the size,
	 * anti-aliasing and colour.
	 */
	public static Font createFromAsset(Texture pTexture, Context pContext, String pAssetPath,
			float pSize, boolean pAntiAlias, int pColor) {
		return new Font(Typeface.createFromAsset(pContext.getAssets(), pAssetPath));
	}
}
