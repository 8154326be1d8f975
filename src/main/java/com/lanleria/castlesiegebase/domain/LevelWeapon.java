/*
 * Represents the player's weapon. It loads textures chosen by level, creates a static sensor body
 * that anchors aiming, and turns drag gestures into a trajectory line and, on release, a fire
 * request to GameEngine. HandleCollision starts a short horizontal shake that Update advances over
 * time. LoadContent must run before Update, Draw or HandleInput, because it creates trajectoryLine
 * and indBody. UpdateLevel swaps the stats and reruns LoadContent, which builds a new line and
 * body each time.
 */
package com.lanleria.castlesiegebase.domain;

import android.graphics.Bitmap;

import com.lanleria.castlesiegebase.common.CSHelper;
import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.compatib.GameTime;
import com.lanleria.castlesiegebase.compatib.JCanvas;
import com.lanleria.castlesiegebase.domain.stats.WeaponHelper;
import com.lanleria.castlesiegebase.domain.stats.WeaponStats;
import com.lanleria.castlesiegebase.game.GameEngine;
import com.lanleria.castlesiegebase.physics.screensystem.ConvertUnits;
import com.lanleria.castlesiegebase.physics.screensystem.InputHelper;
import com.lanleria.common.ui.GesturesManager;
import com.lanleria.common.ui.Rectangle;

import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.factories.BodyFactory;

public class LevelWeapon {
	
	private GameEngine parent;
	public WeaponStats stats;
	
	public	LevelWeaponStatuses status;
	public	enum		LevelWeaponStatuses{
		Normal,
		Shaking
	}
	
	//Indicator
	private static final	int			INDICATOR_RADIUS_PX	= 50;
	
	private Vector2				position;

	private	Rectangle			location;
	
	private	Bitmap				textureHolder; //from android.graphics 
	private	Bitmap				texture; //from android.graphics
	private Vector2				textureCenter;
	
	private	int					gameDifficulty;
	
	private World world;
	private	DirectionLine trajectoryLine = null;
	private Body indBody;
	
	//SHAKING:
	private static final	int				SHAKE_TOTAL_TIME_MS	= 650;
	private static final	int				SHAKE_TIME_MS		= 40;
	private static final	int				MAX_SHAKE_X			= 2;
	private long						shakeStartTimeMs;
	private long						shakeLastTimeMs;
	private int							shakeFactor, shakeX;
	
	
	public LevelWeapon(GameEngine parent, Vector2 position, int level, int gameDifficulty){
		this.parent = parent;	
		
		this.position = position;
		
		this.gameDifficulty = gameDifficulty;
		
		stats = WeaponHelper.GetWeaponStats(level);
	}
	
	public void UpdateLevel(ContentManager contentManager, World world, Vector2 position, int level){
		stats = WeaponHelper.GetWeaponStats(level);
		this.position = position;
		
		LoadContent(contentManager, world);
	}
	
	public void LoadContent(ContentManager contentManager, World world){
		
		this.world = world;
		
		this.status = LevelWeaponStatuses.Normal;
		
		// Texture names come from the level, e.g. level 2 loads "weapon2_holder" and
		// "weapon2_inside".
		this.textureHolder = contentManager.getBmp("weapon" + stats.level + "_holder");
		this.texture = contentManager.getBmp("weapon" + stats.level + "_inside");		
		// Centre used as the rotation origin; integer division truncates odd sizes.
		this.textureCenter = new Vector2(this.texture.getWidth() / 2, this.texture.getHeight() / 2);				
		
		// Both textures are drawn into this rectangle, which is sized from the inside texture.
		this.location = new Rectangle((int)this.position.X, (int)this.position.Y, this.texture.getWidth(), this.texture.getHeight());
		
		trajectoryLine = new DirectionLine(world, this.gameDifficulty);
		trajectoryLine.LoadContent(contentManager);
		
		BodyDef bDef = new BodyDef();
		bDef.type = BodyType.STATIC;
		bDef.position = ConvertUnits.ToSimUnits(this.position);
		
		FixtureDef fDef = new FixtureDef();
		fDef.density = 1f;
		// Category and mask bits of 0 plus the sensor flag mean this fixture collides with
		// nothing; the body only supplies a fixed anchor position.
		fDef.filter.categoryBits = 0;
		fDef.filter.maskBits = 0;
		fDef.isSensor = true;
		
		// A 50 px radius, converted to simulation units.
		indBody = BodyFactory.createCircle(world, ConvertUnits.ToSimUnits(INDICATOR_RADIUS_PX), bDef, fDef);		
	}
	
	public void Update(GameTime gameTime, ItemsBarItem currentItem){
		
		// While shaking, shakeX moves by shakeFactor once per 40 ms step. Leaving ±2 flips the
		// direction and steps back twice: from 0 with factor 2 it goes 2, then 4 becomes 0, then
		// -2, then -4 becomes 0, and so on. After 650 ms the status returns to Normal.
		if(this.status == LevelWeaponStatuses.Shaking){
			
			long currMs = System.currentTimeMillis();
						
			if(currMs - this.shakeStartTimeMs > SHAKE_TOTAL_TIME_MS){
				this.status = LevelWeaponStatuses.Normal;
			}
			else{
				if(currMs - this.shakeLastTimeMs > SHAKE_TIME_MS){
					this.shakeX += this.shakeFactor;
					if(this.shakeX > MAX_SHAKE_X || this.shakeX < -MAX_SHAKE_X){
						this.shakeFactor = -this.shakeFactor;
						
						this.shakeX += 2 * this.shakeFactor;
					}
					
					this.shakeLastTimeMs = currMs;
				}
			}
			
		}
		
		// Only an existing line is told whether the current item can fire.
		if(currentItem != null && trajectoryLine != null && trajectoryLine.Exists){
			trajectoryLine.UpdateCanFire(currentItem);			
		}
	}
	
	public void Draw(JCanvas sb){
		
		if(texture != null){
			
			// Copying keeps the shake offset out of the stored location.
			Rectangle loc = new Rectangle(location);
			if(this.status == LevelWeaponStatuses.Shaking)
				loc.X += this.shakeX;
			
			// Only the inside texture follows the trajectory rotation; the holder is drawn
			// unrotated on top of it.
			sb.Draw(texture, loc, null, this.trajectoryLine.rotation, textureCenter);
			sb.Draw(this.textureHolder, loc, null, 0, textureCenter);
		}
		
	}
	
	public void DrawTrajectory(JCanvas sb){
		if(this.trajectoryLine.Exists)
			this.trajectoryLine.Draw(sb);
	}
	
	public void HandleCollision(){		
		this.shakeStartTimeMs = System.currentTimeMillis();
		// Zero makes the first shake step happen on the next Update.
		this.shakeLastTimeMs = 0;
		this.shakeFactor = MAX_SHAKE_X;
		
		this.status = LevelWeaponStatuses.Shaking;			
	}
	
	public boolean HasTrajectoryLine(){
		return this.trajectoryLine.Exists;
	}	
	
	/**
	 * Set by the first Scroll of a drag and read by the later Scroll and ScrollComplete gestures.
	 */
	private Vector2 startPosition;
	
	public boolean HandleInput(GameTime gameTime, InputHelper inputHelper, ItemsBarItem currentItem){
		boolean inputHandled = false;
			
		if(inputHelper.Gestures != null && inputHelper.Gestures.size() > 0){
			for(GesturesManager.GestureAction g : inputHelper.Gestures){
				// The first Scroll of a drag records its start point, in simulation units, and
				// creates a zero-length line at the anchor.
				if(g.gestureType == GesturesManager.GestureTypes.Scroll && !trajectoryLine.Exists){
					inputHandled = true;
					
					startPosition = new Vector2(g.event1.getX(), g.event1.getY());
					
					startPosition = ConvertUnits.ToSimUnits(startPosition);
					
					scaleCoordinates(startPosition);
											
					trajectoryLine.CreateBody(indBody.getPosition(), indBody.getPosition());					
				}
				else if(g.gestureType == GesturesManager.GestureTypes.Scroll && trajectoryLine.Exists){
					inputHandled = true;
					
					Vector2 currentPosition = new Vector2(g.event2.getX(), g.event2.getY());					
					currentPosition = ConvertUnits.ToSimUnits(currentPosition);					
					scaleCoordinates(currentPosition);
					
					// The line end is anchor minus (start minus current), so it follows the drag.
					// Anchor (5,5), start (2,2) and current (1,3) give (4,6).
					trajectoryLine.UpdatePosition(indBody.getPosition(), indBody.getPosition().sub(startPosition.sub(currentPosition)));
				}
				else if(g.gestureType == GesturesManager.GestureTypes.ScrollComplete && trajectoryLine.Exists){
					trajectoryLine.RemoveBody();
					
					if(currentItem != null && currentItem.CanFire()){						
						Vector2 currentPosition = new Vector2(g.event1.getX(), g.event1.getY());
						 
						currentPosition = ConvertUnits.ToSimUnits(currentPosition);						
						scaleCoordinates(currentPosition);						
						
						Vector2 diff = startPosition.sub(currentPosition);						
						diff.mulLocal(3f);
						
						parent.FireProjectile(gameTime, currentItem, diff);
					}
					
					inputHandled = true;
				}
			}
		}		
		// True when any Scroll or ScrollComplete gesture was consumed.
		return inputHandled;
	}
	
	/**
	 * Modifies v in place, dividing by the scale factors only when CSHelper.performScaling is set.
	 */
	private void scaleCoordinates(Vector2 v){
		if(CSHelper.performScaling){
			v.X /= CSHelper.scaleFromHdpiX;
			v.Y /= CSHelper.scaleFromHdpiY;
		}
	}
	
}
