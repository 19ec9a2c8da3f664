// Stand-in for AndEngine's CircleParticleEmitter: a random point inside the circle.
package org.anddev.andengine.entity.particle.emitter;

public class CircleParticleEmitter extends BaseParticleEmitter {
	protected final float mRadius;

	public CircleParticleEmitter(float pCenterX, float pCenterY, float pRadius) {
		super(pCenterX, pCenterY);
		mRadius = pRadius;
	}

	@Override
	public void getPositionOffset(float[] pOffset) {
		setOffset(pOffset, mRadius * (float) Math.sqrt(Math.random()));
	}

	/** A point at the given distance from the centre, in a random direction. */
	protected void setOffset(float[] pOffset, float pDistance) {
		double angle = Math.random() * 2 * Math.PI;
		pOffset[0] = mCenterX + (float) Math.cos(angle) * pDistance;
		pOffset[1] = mCenterY + (float) Math.sin(angle) * pDistance;
	}
}
