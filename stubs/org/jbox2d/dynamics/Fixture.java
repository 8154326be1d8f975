// Stand-in for the modified JBox2D physics library (adapter over dyn4j): one wrapper per dyn4j
// BodyFixture, kept in its user data.
package org.jbox2d.dynamics;

import org.dyn4j.collision.CategoryFilter;
import org.dyn4j.dynamics.BodyFixture;
import org.dyn4j.geometry.Convex;
import org.jbox2d.collision.CollisionDelegate;

public class Fixture {
	public CollisionDelegate collisionHandler;

	final BodyFixture fixture;
	private final Body body;
	private Object userData;
	private boolean disposed;

	Fixture(Body body, Convex shape, FixtureDef def){
		this.body = body;
		fixture = new BodyFixture(shape);
		fixture.setDensity(def.density);
		fixture.setFriction(def.friction);
		fixture.setRestitution(def.restitution);
		fixture.setSensor(def.isSensor);
		fixture.setFilter(new CategoryFilter(def.filter.categoryBits, def.filter.maskBits));
		fixture.setUserData(this);
	}

	public Body getBody(){
		return body;
	}

	public boolean isSensor(){
		return fixture.isSensor();
	}

	public void setUserData(Object userData){
		this.userData = userData;
	}

	public void dispose(){
		disposed = true;
		body.removeFixture(this);
	}

	boolean isAttached(){
		return !disposed && body.isInWorld();
	}
}
