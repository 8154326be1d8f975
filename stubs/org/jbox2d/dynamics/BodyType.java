// Stand-in for the modified JBox2D physics library (adapter over dyn4j): body kinds.
package org.jbox2d.dynamics;

public enum BodyType {
	STATIC,
	DYNAMIC
}
