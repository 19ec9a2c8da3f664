// Stand-in for AndEngine's VelocityInitializer: a random velocity within its bounds.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;

public class VelocityInitializer implements IParticleInitializer {
	private final float mMinVelocityX;
	private final float mMaxVelocityX;
	private final float mMinVelocityY;
	private final float mMaxVelocityY;

	public VelocityInitializer(float pMinVelocityX, float pMaxVelocityX, float pMinVelocityY,
			float pMaxVelocityY) {
		mMinVelocityX = pMinVelocityX;
		mMaxVelocityX = pMaxVelocityX;
		mMinVelocityY = pMinVelocityY;
		mMaxVelocityY = pMaxVelocityY;
	}

	@Override
	public void onInitializeParticle(Particle pParticle) {
		pParticle.getPhysicsHandler().setVelocityX(mMinVelocityX + (float) Math.random() * (mMaxVelocityX - mMinVelocityX));
		pParticle.getPhysicsHandler().setVelocityY(mMinVelocityY + (float) Math.random() * (mMaxVelocityY - mMinVelocityY));
	}
}
