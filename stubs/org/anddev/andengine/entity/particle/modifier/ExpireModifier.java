// Stand-in for AndEngine's ExpireModifier: see IParticleModifier.
package org.anddev.andengine.entity.particle.modifier;

public class ExpireModifier implements IParticleModifier {
	public ExpireModifier(float pLifeTime) { }
}
