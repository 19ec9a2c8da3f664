// Stand-in for AndEngine's AlphaInitializer: only looks, and nothing is drawn, so no effect.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;

public class AlphaInitializer implements IParticleInitializer {
	public AlphaInitializer(float pAlpha) { }

	@Override
	public void onInitializeParticle(Particle pParticle) { }
}
