// Stand-in for the modified JBox2D physics library (adapter over dyn4j): adds a fixture to a body,
// in body-local coordinates.
package org.jbox2d.factories;

import org.dyn4j.geometry.Circle;
import org.dyn4j.geometry.Geometry;
import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureDef;

public class FixtureFactory {
	public static Fixture attachCircle(float radius, Body body, FixtureDef fDef, Vector2 offset){
		Circle circle = Geometry.createCircle(radius);
		circle.translate(offset.X, offset.Y);
		return body.createFixture(circle, fDef);
	}

	public static Fixture attachEdge(Vector2 start, Vector2 end, Body body, FixtureDef fDef){
		return body.createFixture(Geometry.createSegment(new org.dyn4j.geometry.Vector2(start.X, start.Y),
				new org.dyn4j.geometry.Vector2(end.X, end.Y)), fDef);
	}
}
