// Stand-in for AndEngine's ColorModifier: see IParticleModifier.
package org.anddev.andengine.entity.particle.modifier;

/**
 * Ignores every argument; AndEngine's fades each particle's colour between the two times.
 */
public class ColorModifier implements IParticleModifier {
	public ColorModifier(float pFromRed, float pToRed, float pFromGreen, float pToGreen,
			float pFromBlue, float pToBlue, float pFromTime, float pToTime) { }
}
