// Stand-in for AndEngine's IParticleModifier: modifiers only change how particles look, and nothing is
// drawn here, so they are kept and have no effect.
package org.anddev.andengine.entity.particle.modifier;

/**
 * AndEngine's interface declares particle callbacks, but this one declares none.
 */
public interface IParticleModifier { }
