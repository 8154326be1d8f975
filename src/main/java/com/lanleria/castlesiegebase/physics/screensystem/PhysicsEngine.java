/*
 * Owns a zero-gravity physics World for subclasses; LoadContent creates it and Update advances it
 * once per frame. LoadContent must run before Update, because the world stays null until then.
 */
package com.lanleria.castlesiegebase.physics.screensystem;

import com.lanleria.castlesiegebase.compatib.GameTime;

import java.io.IOException;

import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.World;

public class PhysicsEngine {
	private static final int VELOCITY_ITERATIONS = 8;
	private static final int POSITION_ITERATIONS = 3;

	protected World world = null;

	protected PhysicsEngine() {
	}

	public void LoadContent() throws IOException {
		if (world == null) {
			Vector2 gravity = Vector2.Zero;
			world = new World(gravity);
		} else {
			world.clearForces();
		}
	}

	public void Update(GameTime gameTime, boolean isPaused) {
		
		if(isPaused){
			world.step(0f, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
		}
		else{
			// Frame time is capped at 1/30 s, so a 0.05 s frame advances the world only about
			// 0.033 s.
			world.step(Math.min((float) gameTime.elapsedSeconds, (1f / 30f)), VELOCITY_ITERATIONS, POSITION_ITERATIONS);
		}	
	}
	
	public boolean HandleInput(InputHelper input, GameTime gameTime) {
		return false;
	}
}
