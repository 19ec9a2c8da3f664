// Stand-in for AndEngine's ParticleSystem: while spawning is on, spawns rate x seconds particles a frame
// as its children, at points its emitter gives, up to its maximum; initializers set each one up.
// Nothing is drawn, so the modifiers and the blend function are only kept.
package org.anddev.andengine.entity.particle;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ParticleSystem extends Entity {
	private final IParticleEmitter mParticleEmitter;
	private final float mRateMinimum;
	private final float mRateMaximum;
	private final int mParticlesMaximum;
	private final List<IParticleInitializer> mParticleInitializers = new ArrayList<IParticleInitializer>();
	private final List<IParticleModifier> mParticleModifiers = new ArrayList<IParticleModifier>();
	private final float[] mSpawnPosition = new float[2];
	private boolean mParticlesSpawnEnabled = true;
	private float mParticlesDueCount;

	public ParticleSystem(IParticleEmitter pParticleEmitter, float pRateMinimum, float pRateMaximum,
			int pParticlesMaximum, TextureRegion pTextureRegion) {
		mParticleEmitter = pParticleEmitter;
		mRateMinimum = pRateMinimum;
		mRateMaximum = pRateMaximum;
		mParticlesMaximum = pParticlesMaximum;
	}

	public IParticleEmitter getParticleEmitter() {
		return mParticleEmitter;
	}

	public void setParticlesSpawnEnabled(boolean pParticlesSpawnEnabled) {
		mParticlesSpawnEnabled = pParticlesSpawnEnabled;
	}

	/**
	 * Both values are dropped here; AndEngine uses them when drawing the particles.
	 */
	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) { }

	public void addParticleInitializer(IParticleInitializer pParticleInitializer) {
		mParticleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(IParticleModifier pParticleModifier) {
		mParticleModifiers.add(pParticleModifier);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if(mParticlesSpawnEnabled) {
			float rate = mRateMinimum + (float) Math.random() * (mRateMaximum - mRateMinimum);
			mParticlesDueCount += rate * pSecondsElapsed;
			int count = (int) mParticlesDueCount;
			mParticlesDueCount -= count;
			for(int i = 0; i < count && getChildCount() < mParticlesMaximum; i++) {
				spawnParticle();
			}
		}
		super.onUpdate(pSecondsElapsed);
	}

	private void spawnParticle() {
		mParticleEmitter.getPositionOffset(mSpawnPosition);
		Particle particle = new Particle(mSpawnPosition[0], mSpawnPosition[1]);
		for(IParticleInitializer particleInitializer : mParticleInitializers) {
			particleInitializer.onInitializeParticle(particle);
		}
		attachChild(particle);
	}
}
