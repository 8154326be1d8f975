// Stand-in for the modified JBox2D physics library (adapter over dyn4j): fixture settings, with
// Box2D's defaults.
package org.jbox2d.dynamics;

public class FixtureDef {
	public float density;
	public float friction = 0.2f;
	public float restitution;
	public boolean isSensor;
	public Filter filter = new Filter();
}
