// Stand-in for the modified JBox2D physics library (adapter over dyn4j): a list of points.
package org.jbox2d.common;

import java.util.ArrayList;
import java.util.List;

public class Vertices extends ArrayList<Vector2> {
	public Vertices(List<Vector2> points){
		super(points);
	}
}
