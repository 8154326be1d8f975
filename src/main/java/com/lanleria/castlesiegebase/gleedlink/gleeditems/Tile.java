/*
 * Builds one static physics body for a level tile, rectangular or circular, centred on the tile's
 * bounds and tagged with its ID. The collision category comes from the caller. Friction or
 * restitution comes from the tile's custom properties through CSConsts.
 */
package com.lanleria.castlesiegebase.gleedlink.gleeditems;

import com.lanleria.castlesiegebase.common.CSConsts;
import com.lanleria.castlesiegebase.gleedlink.SerializableDictionary;
import com.lanleria.castlesiegebase.physics.screensystem.ConvertUnits;

import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.factories.BodyFactory;

public class Tile {
	public enum ShapeTypes {
		Rectangle, Circle
	}

	public Tile(ShapeTypes shapeType, String tileID, float width, float height, World physicsWorld, Vector2 position,
			int collisionCategory, boolean hasFriction, SerializableDictionary customProperties) {
		BodyDef bDef = new BodyDef();
		bDef.allowSleep = true;
		bDef.userData = tileID;
		bDef.type = BodyType.STATIC;

		// Converts the top-left corner plus half the size into the body centre, in simulation
		// units.
		bDef.position = new Vector2(ConvertUnits.ToSimUnits(position.X + (width / 2.0f)),
				ConvertUnits.ToSimUnits(position.Y + (height / 2.0f)));

		bDef.gravityScale = 0;
		FixtureDef fDef = new FixtureDef();
		fDef.density = 1;
		fDef.filter.categoryBits = collisionCategory;
		fDef.filter.maskBits = 102;
		// A true hasFriction makes the fixture a sensor and sets friction from the properties.
		// Otherwise it stays solid and only restitution is set.
		fDef.isSensor = hasFriction;
		if (hasFriction)
			fDef.friction = CSConsts.GetFrictionByCategory(customProperties);
		else
			fDef.restitution = CSConsts.GetResitutionByCategory(customProperties);

		// Any shape other than Rectangle takes the circle branch, which gets the converted width
		// as its size and ignores height.
		if (shapeType == ShapeTypes.Rectangle)
			BodyFactory.createRectangle(physicsWorld, ConvertUnits.ToSimUnits(width), ConvertUnits.ToSimUnits(height),
					bDef, fDef);
		else
			BodyFactory.createCircle(physicsWorld, ConvertUnits.ToSimUnits(width), bDef, fDef);
	}
}
