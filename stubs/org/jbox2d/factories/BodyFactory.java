// Stand-in for the modified JBox2D physics library (adapter over dyn4j): builds a body with one
// fixture, centred on the BodyDef position.
package org.jbox2d.factories;

import org.dyn4j.geometry.Convex;
import org.dyn4j.geometry.Geometry;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class BodyFactory {
	public static Body createCircle(World world, float radius, BodyDef bDef, FixtureDef fDef){
		return create(world, Geometry.createCircle(radius), bDef, fDef);
	}

	/**
	 * Takes the full width and height.
	 */
	public static Body createRectangle(World world, float width, float height, BodyDef bDef, FixtureDef fDef){
		return create(world, Geometry.createRectangle(width, height), bDef, fDef);
	}

	/**
	 * Takes the half-axes and the number of polygon vertices.
	 */
	public static Body createEllipse(World world, float xRadius, float yRadius, int edges, BodyDef bDef, FixtureDef fDef){
		return create(world, Geometry.createPolygonalEllipse(edges, 2 * xRadius, 2 * yRadius), bDef, fDef);
	}

	private static Body create(World world, Convex shape, BodyDef bDef, FixtureDef fDef){
		Body body = world.createBody(bDef);
		body.createFixture(shape, fDef);
		return body;
	}
}
