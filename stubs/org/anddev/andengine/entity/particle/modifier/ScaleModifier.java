// Stand-in for AndEngine's ScaleModifier: see IParticleModifier.
package org.anddev.andengine.entity.particle.modifier;

public class ScaleModifier implements IParticleModifier {
	public ScaleModifier(float pFromScale, float pToScale, float pFromTime, float pToTime) { }
}
