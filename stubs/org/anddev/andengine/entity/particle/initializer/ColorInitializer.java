// Stand-in for AndEngine's ColorInitializer: only looks, and nothing is drawn, so no effect.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;

public class ColorInitializer implements IParticleInitializer {
	public ColorInitializer(float pRed, float pGreen, float pBlue) { }

	@Override
	public void onInitializeParticle(Particle pParticle) { }
}
