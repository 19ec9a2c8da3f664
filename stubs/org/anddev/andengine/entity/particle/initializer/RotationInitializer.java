// Stand-in for AndEngine's RotationInitializer: only looks, and nothing is drawn, so no effect.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;

public class RotationInitializer implements IParticleInitializer {
	public RotationInitializer(float pMinRotation, float pMaxRotation) { }

	/**
	 * The body is empty here, whereas AndEngine gives each particle a random rotation between the
	 * bounds.
	 */
	@Override
	public void onInitializeParticle(Particle pParticle) { }
}
