// Stand-in for AndEngine's AlphaModifier: see IParticleModifier.
package org.anddev.andengine.entity.particle.modifier;

public class AlphaModifier implements IParticleModifier {
	public AlphaModifier(float pFromAlpha, float pToAlpha, float pFromTime, float pToTime) { }
}
