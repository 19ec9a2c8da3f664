// Stand-in for AndEngine's Box2D extension, on libGDX's gdx-box2d: steps a World
// each frame, then puts the connected shapes on their bodies.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.shape.Shape;

public class PhysicsWorld implements IUpdateHandler {
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32;
	private static final int VELOCITY_ITERATIONS = 8;
	private static final int POSITION_ITERATIONS = 8;

	private final World mWorld;
	private final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();

	public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep) {
		mWorld = new World(pGravity, pAllowSleep);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		mWorld.step(pSecondsElapsed, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
		for(PhysicsConnector physicsConnector : mPhysicsConnectorManager) {
			physicsConnector.onUpdate();
		}
	}

	@Override
	public void reset() { }

	public PhysicsConnectorManager getPhysicsConnectorManager() {
		return mPhysicsConnectorManager;
	}

	public void registerPhysicsConnector(PhysicsConnector pPhysicsConnector) {
		mPhysicsConnectorManager.add(pPhysicsConnector);
	}

	public void unregisterPhysicsConnector(PhysicsConnector pPhysicsConnector) {
		mPhysicsConnectorManager.remove(pPhysicsConnector);
	}

	public Body createBody(BodyDef pBodyDef) {
		return mWorld.createBody(pBodyDef);
	}

	public void destroyBody(Body pBody) {
		mWorld.destroyBody(pBody);
	}

	/**
	 * Each call fills a new libGDX Array, so changing it leaves the world alone; AndEngine's
	 * returns an iterator over the world's bodies.
	 */
	public Array<Body> getBodies() {
		Array<Body> bodies = new Array<Body>();
		mWorld.getBodies(bodies);
		return bodies;
	}

	/** The connectors. */
	public static class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
		public PhysicsConnector findPhysicsConnectorByShape(Shape pShape) {
			for(PhysicsConnector physicsConnector : this) {
				if(physicsConnector.getShape() == pShape) {
					return physicsConnector;
				}
			}
			return null;
		}
	}
}
