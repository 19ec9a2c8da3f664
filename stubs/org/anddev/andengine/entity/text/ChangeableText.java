// Stand-in for AndEngine's ChangeableText (nothing is drawn).
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Shape {
	private String mText;

	public ChangeableText(float pX, float pY, Font pFont, String pText,
			int pCharactersMaximum) {
		// The text is always zero-sized here, whereas AndEngine sizes it from the font and text.
		super(pX, pY, 0, 0);
		mText = pText;
	}

	public String getText() {
		return mText;
	}

	public void setText(String pText) {
		mText = pText;
	}
}
