// Stand-in for AndEngine's Particle: moves by the velocity of its physics handler.
package org.anddev.andengine.entity.particle;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.Entity;

public class Particle extends Entity {
	private final PhysicsHandler mPhysicsHandler = new PhysicsHandler(this);

	public Particle(float pX, float pY) {
		super(pX, pY);
		registerUpdateHandler(mPhysicsHandler);
	}

	public PhysicsHandler getPhysicsHandler() {
		return mPhysicsHandler;
	}
}
