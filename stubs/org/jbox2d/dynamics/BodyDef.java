// Stand-in for the modified JBox2D physics library (adapter over dyn4j): body settings, with
// Box2D's defaults.
package org.jbox2d.dynamics;

import org.jbox2d.common.Vector2;

public class BodyDef {
	public Object userData;
	public BodyType type = BodyType.STATIC;
	public Vector2 position = new Vector2();
	public boolean fixedRotation;
	public boolean bullet;
	public boolean allowSleep = true;
	public float gravityScale = 1;
}
