/*
 * Builds one static sensor rectangle in the physics world for a castle tile, tagged with the tile
 * ID as body userData; the constructor creates the body and keeps no reference to it.
 */
package com.lanleria.castlesiegebase.gleedlink.gleeditems;

import com.lanleria.castlesiegebase.physics.screensystem.ConvertUnits;

import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.factories.BodyFactory;

public class CastleSensorItem {
	public CastleSensorItem(String tileID, float width, float height, World physicsWorld, Vector2 position) {

		BodyDef bDef = new BodyDef();
		bDef.userData = tileID;
		bDef.allowSleep = true;
		bDef.type = BodyType.STATIC;
		// The position is the rectangle's top-left corner, and the body is centred, so half the
		// size is added first: X 100 with width 40 gives a centre of 120 before the unit
		// conversion.
		bDef.position = new Vector2(ConvertUnits.ToSimUnits(position.X + (width / 2.0f)),
				ConvertUnits.ToSimUnits(position.Y + (height / 2.0f)));

		bDef.gravityScale = 0;
		FixtureDef fDef = new FixtureDef();
		fDef.density = 1;
		fDef.filter.categoryBits = 8;
		// The sensor only reports overlaps with fixtures whose category includes bit 4.
		fDef.filter.maskBits = 4;
		fDef.isSensor = true;

		BodyFactory.createRectangle(physicsWorld, ConvertUnits.ToSimUnits(width), ConvertUnits.ToSimUnits(height), bDef,
				fDef);
	}
}
