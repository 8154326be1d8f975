/*
 * Keeps a level's live projectiles, draws each of them, and on every Update disposes and drops
 * exploded ones before updating the remaining ones. LoadContent does nothing.
 */
package com.lanleria.castlesiegebase.domain;

import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.compatib.GameTime;
import com.lanleria.castlesiegebase.compatib.JCanvas;
import com.lanleria.castlesiegebase.domain.projectiles.BaseProjectile;
import com.lanleria.castlesiegebase.game.GameEngine;

import java.util.ArrayList;

import org.jbox2d.dynamics.World;

public class LevelProjectiles {

	/**
	 * This class never adds to the public list; it only removes entries in Update.
	 */
	public ArrayList<BaseProjectile> Projectiles = new ArrayList<BaseProjectile>();
		
	public LevelProjectiles(){}
	
	public void LoadContent(GameEngine parent, ContentManager contentManager, World world){
		
	}
	
	public void Draw(JCanvas sb){
		for(BaseProjectile p : this.Projectiles)
			p.Draw(sb);
	}
	
	public void Update(GameTime gameTime){
		//remove exploded projectiles
		for(int i = this.Projectiles.size() - 1; i >= 0; i--)
			if(this.Projectiles.get(i).status == BaseProjectile.ProjectileStatuses.Exploded){
				this.Projectiles.get(i).Dispose();
				this.Projectiles.remove(i);
			}
		
		// Removal runs first, so exploded projectiles are not updated again.
		for(BaseProjectile p : this.Projectiles)
			p.Update(gameTime);
	}
}
