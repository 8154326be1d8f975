// Stand-in for the modified JBox2D physics library (adapter over dyn4j): one wrapper per dyn4j
// Body, kept in its user data.
package org.jbox2d.dynamics;

import org.dyn4j.geometry.Convex;
import org.dyn4j.geometry.Mass;
import org.dyn4j.geometry.MassType;
import org.jbox2d.common.Vector2;

public class Body {
	final org.dyn4j.dynamics.Body body = new org.dyn4j.dynamics.Body();
	private final World world;
	private final Object userData;
	private final boolean fixedRotation;
	private boolean isStatic;
	private boolean disposed;

	Body(World world, BodyDef def){
		this.world = world;
		this.userData = def.userData;
		this.fixedRotation = def.fixedRotation;
		this.isStatic = def.type == BodyType.STATIC;
		body.translate(def.position.X, def.position.Y);
		body.setBullet(def.bullet);
		body.setGravityScale(def.gravityScale);
		body.setUserData(this);
		updateMass();
		world.world.addBody(body);
	}

	/**
	 * Adds a fixture of the given shape; used by the factories. As in Box2D, only a fixture with
	 * density recomputes the mass.
	 */
	public Fixture createFixture(Convex shape, FixtureDef def){
		Fixture fixture = new Fixture(this, shape, def);
		body.addFixture(fixture.fixture);
		if(def.density > 0){
			updateMass();
		}
		return fixture;
	}

	public Vector2 getPosition(){
		return new Vector2((float) body.getTransform().getTranslationX(), (float) body.getTransform().getTranslationY());
	}

	public void setPosition(Vector2 position){
		body.getTransform().setTranslation(position.X, position.Y);
	}

	public Vector2 getLinearVelocity(){
		return new Vector2((float) body.getLinearVelocity().x, (float) body.getLinearVelocity().y);
	}

	public void setLinearVelocity(Vector2 velocity){
		if(!isStatic){
			body.setLinearVelocity(velocity.X, velocity.Y);
		}
	}

	public void applyLinearImpulse(Vector2 impulse){
		body.applyImpulse(new org.dyn4j.geometry.Vector2(impulse.X, impulse.Y));
	}

	public void setAngularVelocity(float w){
		if(!isStatic){
			body.setAngularVelocity(w);
		}
	}

	public float getRotation(){
		return (float) body.getTransform().getRotationAngle();
	}

	public void setRotation(float angle){
		body.getTransform().setRotation(angle);
	}

	/**
	 * Overrides the mass computed from the fixtures and keeps the body type.
	 */
	public void setMass(float mass){
		Mass m = body.getMass();
		body.setMass(new Mass(m.getCenter(), mass, m.getInertia()));
		body.setMassType(m.getType());
	}

	/**
	 * A static body stays where it is, with no velocity and infinite mass.
	 */
	public void setStatic(boolean flag){
		isStatic = flag;
		if(flag){
			body.setLinearVelocity(0, 0);
			body.setAngularVelocity(0);
		}
		updateMass();
	}

	public Object getUserData(){
		return userData;
	}

	public Fixture getFixtureList(){
		return body.getFixtureCount() == 0 ? null : (Fixture) body.getFixture(0).getUserData();
	}

	public void dispose(){
		disposed = true;
		world.world.removeBody(body);
	}

	void removeFixture(Fixture fixture){
		body.removeFixture(fixture.fixture);
		if(fixture.fixture.getDensity() > 0){
			updateMass();
		}
	}

	boolean isInWorld(){
		return !disposed;
	}

	private void updateMass(){
		body.setMass(isStatic ? MassType.INFINITE : (fixedRotation ? MassType.FIXED_ANGULAR_VELOCITY : MassType.NORMAL));
	}
}
