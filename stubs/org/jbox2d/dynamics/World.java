// Stand-in for the modified JBox2D physics library (adapter over dyn4j): the physics world. It
// steps dyn4j and then calls the collision handlers of fixtures that started touching.
package org.jbox2d.dynamics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.dyn4j.world.WorldCollisionData;
import org.jbox2d.common.Vector2;

public class World {
	final org.dyn4j.world.World<org.dyn4j.dynamics.Body> world = new org.dyn4j.world.World<org.dyn4j.dynamics.Body>();
	private Set<Set<Fixture>> touching = new HashSet<Set<Fixture>>();

	public World(Vector2 gravity){
		// setLinearVelocity does not wake an at-rest dyn4j body, so enemies must never rest.
		world.getSettings().setAtRestDetectionEnabled(false);
		setGravity(gravity);
	}

	public void setGravity(Vector2 gravity){
		world.setGravity(gravity.X, gravity.Y);
	}

	public Body createBody(BodyDef def){
		return new Body(this, def);
	}

	public void clearForces(){
		for(org.dyn4j.dynamics.Body body : world.getBodies()){
			body.clearForce();
			body.clearTorque();
		}
	}

	/**
	 * A step of 0 does nothing. Handlers run after the step, once per new pair of touching
	 * fixtures, so they may change bodies.
	 */
	public void step(float dt, int velocityIterations, int positionIterations){
		if(dt <= 0){
			return;
		}
		world.getSettings().setVelocityConstraintSolverIterations(velocityIterations);
		world.getSettings().setPositionConstraintSolverIterations(positionIterations);
		world.step(1, dt);

		Set<Set<Fixture>> current = new HashSet<Set<Fixture>>();
		List<Fixture[]> started = new ArrayList<Fixture[]>();
		Iterator<WorldCollisionData<org.dyn4j.dynamics.Body>> it = world.getCollisionDataIterator();
		while(it.hasNext()){
			WorldCollisionData<org.dyn4j.dynamics.Body> data = it.next();
			// Box2D never pairs two non-dynamic bodies.
			if(data.isManifoldCollision() && (data.getBody1().isDynamic() || data.getBody2().isDynamic())){
				Fixture f1 = (Fixture) data.getFixture1().getUserData();
				Fixture f2 = (Fixture) data.getFixture2().getUserData();
				if(current.add(Set.of(f1, f2)) && !touching.contains(Set.of(f1, f2))){
					started.add(new Fixture[] { f1, f2 });
				}
			}
		}
		touching = current;

		for(Fixture[] pair : started){
			callHandler(pair[0], pair[1]);
			callHandler(pair[1], pair[0]);
		}
	}

	private void callHandler(Fixture own, Fixture other){
		if(own.collisionHandler != null && own.isAttached() && other.isAttached()){
			own.collisionHandler.onCollision(own, other, null);
		}
	}
}
