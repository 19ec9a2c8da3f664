// Stand-in for AndEngine's CircleOutlineParticleEmitter: a random point on the circle.
package org.anddev.andengine.entity.particle.emitter;

public class CircleOutlineParticleEmitter extends CircleParticleEmitter {
	public CircleOutlineParticleEmitter(float pCenterX, float pCenterY, float pRadius) {
		super(pCenterX, pCenterY, pRadius);
	}

	@Override
	public void getPositionOffset(float[] pOffset) {
		setOffset(pOffset, mRadius);
	}
}
