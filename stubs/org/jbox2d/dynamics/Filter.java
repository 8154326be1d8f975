// Stand-in for the modified JBox2D physics library (adapter over dyn4j): collision filter bits.
// A pair collides when each one's category is in the other's mask.
package org.jbox2d.dynamics;

public class Filter {
	public int categoryBits = 1;
	public int maskBits = 0xFFFF;
}
