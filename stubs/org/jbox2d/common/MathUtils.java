// Stand-in for the modified JBox2D physics library (adapter over dyn4j): math helpers.
package org.jbox2d.common;

public class MathUtils {
	public static float distance(Vector2 a, Vector2 b){
		float dx = a.X - b.X;
		float dy = a.Y - b.Y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
