// Stand-in for AndEngine's Shape: an entity with a size, a touch area over its bounds.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;

public abstract class Shape extends Entity implements ITouchArea {
	private final float mWidth;
	private final float mHeight;

	public Shape(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	/**
	 * This checks the unrotated box from the position, whereas AndEngine tests the shape's rotated
	 * and scaled outline.
	 */
	@Override
	public boolean contains(float pX, float pY) {
		return pX >= getX() && pX <= getX() + mWidth
				&& pY >= getY() && pY <= getY() + mHeight;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		return new float[] { pX - getX(), pY - getY() };
	}
}
