/*
 * Turns an editor path into a single static body made of edge fixtures, one edge for each
 * consecutive pair of the path's world points. All edges share one fixture definition with zero
 * restitution and very high friction. Draw and Update do nothing, so the class only contributes
 * physics.
 */
package com.lanleria.castlesiegebase.gleedlink.gleeditems;

import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.compatib.GameTime;
import com.lanleria.castlesiegebase.compatib.JCanvas;
import com.lanleria.castlesiegebase.gleedlink.PathItem;
import com.lanleria.castlesiegebase.gleedlink.SerializableDictionary;
import com.lanleria.castlesiegebase.physics.screensystem.ConvertUnits;

import org.jbox2d.common.Vector2;
import org.jbox2d.common.Vertices;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.factories.FixtureFactory;

public class WalkPath extends DrawablePath {
	public WalkPath(PathItem pathItem, ContentManager ContentManager, World physicsWorld,
			SerializableDictionary customProperties) {
		Vertices vertices = new Vertices(pathItem.WorldPoints);
		BodyDef bDef = new BodyDef();
		// Unlike tiles, this body carries no userData tag.
		bDef.userData = null;
		bDef.allowSleep = true;
		bDef.type = BodyType.STATIC;
		bDef.gravityScale = 0;
		FixtureDef fDef = new FixtureDef();
		fDef.density = 1;
		fDef.filter.categoryBits = 2;
		fDef.filter.maskBits = 102;
		fDef.restitution = 0;
		fDef.friction = 999f;
		Body body = physicsWorld.createBody(bDef);
		// The loop stops one short of the end so that i + 1 stays in range: 5 points give 4 edges.
		// A path with fewer than two points leaves the body with no fixtures.
		for (int i = 0; i < vertices.size() - 1; i++) {
			// Path points are in display units and are converted one at a time.
			FixtureFactory.attachEdge(ConvertUnits.ToSimUnits(vertices.get(i)),
					ConvertUnits.ToSimUnits(vertices.get(i + 1)), body, fDef);
		}
	}

	@Override
	public void Draw(JCanvas sb) {
	}

	@Override
	public void Update(GameTime gameTime) {
	}

	public class Line {
		public Vector2 p1, p2;
		public float width, length, angle;
	}
}
