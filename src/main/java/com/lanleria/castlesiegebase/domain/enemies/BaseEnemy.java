/*
 * Simulates one enemy in the siege: a Box2D body that walks left at a speed taken from its
 * EnemyStats, an animated sprite with an energy bar, floating damage and gold texts, and timed
 * status effects. Subclasses supply the sprite name, frame count and sensor margins through
 * Initialise, which the constructor calls after loading stats. LoadContent then builds the sprite
 * and the physics body, and it must run before Update or setEffects touch the sprite. Each frame,
 * Update moves the body, advances effects and animations, and lays out the bar and text positions
 * that Draw reads. Status goes from Normal to Dying on death or a castle hit, then to Dead once
 * the fade or the explosion finishes; Dispose stops all further work.
 */
package com.lanleria.castlesiegebase.domain.enemies;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanleria.castlesiegebase.R;
import com.lanleria.castlesiegebase.common.CSConsts;
import com.lanleria.castlesiegebase.common.CSGameContext;
import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.compatib.GameTime;
import com.lanleria.castlesiegebase.compatib.JCanvas;
import com.lanleria.castlesiegebase.compatib.SpriteFont;
import com.lanleria.castlesiegebase.domain.stats.CalculationsHelper;
import com.lanleria.castlesiegebase.domain.stats.EnemyHelper;
import com.lanleria.castlesiegebase.domain.stats.EnemyStats;
import com.lanleria.castlesiegebase.domain.stats.ProjectileStats;
import com.lanleria.castlesiegebase.game.GameEngine;
import com.lanleria.castlesiegebase.physics.screensystem.ConvertUnits;
import com.lanleria.common.ui.AnimatedSprite;
import com.lanleria.common.ui.Rectangle;

import java.util.ArrayList;

import org.jbox2d.collision.CollisionDelegate;
import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;
import org.jbox2d.factories.BodyFactory;

public abstract class BaseEnemy {

	/**
	 * Only Normal enemies move, take hits and react to collisions; Dying ones only fade or finish
	 * their explosion; Update sets Dead when either of these ends.
	 */
	public enum EnemyStatuses {
		Normal,
		Dying,
		Dead
	}
	
	protected enum EnergyColors {
		None,
		Green,
		Yellow,
		Red
	}
	
	/**
	 * Floating label above the enemy; displayTimeMs holds the wall-clock time it was created, and
	 * Update begins fading it 900 ms later while offsetY rises 15 px per second.
	 */
	public class EnemyText
	{
		public String text;
		public long displayTimeMs;
		public float offsetY;
		public int color;
		public int opacity;
		
		public EnemyText() {}
		public EnemyText(int c, int o, String t, long dt)
		{
			this.color = c;
			this.opacity = o;
			this.text = t;
			this.displayTimeMs = dt;
		}
	}

	protected final static int DEFAULT_ENEMY_FRAMES = 3;
	protected final static int ENEMY_OPACITY_PER_UPDATE = 7;
	protected final static int ENERGY_BAR_HEIGHT_PX = 4;
	protected final static int ENERGY_BAR_MARGIN_PX = 6;
	protected final static int EXPLOSION_FRAMES = 16;
	protected final static int ENERGY_BAR_SPRITE_MARGIN_PX = 3;
	protected final static int TEXT_ENERGY_BAR_MARGIN_PX = 3;
	protected final static int TEXT_HEIGHT_PX = 20;

	/**
	 * Status effect code; 4 halves speed and slows the animation, 5 deals damage each second, 6
	 * holds the enemy in place, and 0 means no effect.
	 */
	protected int _effects;
	public int getEffects()
	{
		return _effects;
	}
	/**
	 * Recolours the sprite and adjusts speed and animation at once, so it must not be called
	 * before LoadContent has created enemySprite.
	 */
	public void setEffects(int value)
	{
		_effects = value;
		UpdateEffects();
	}
	
	protected Rectangle energyBarPosition;
	protected Rectangle energyBarInnerPosition;
	protected EnergyColors energyColor;
	protected double effectElapsedTimeMs;
	protected int effectLoopsLeft;
	protected ProjectileStats effectProjectileStats;
	protected int spriteOpacity; //255 transparent, 0 opaque
	protected int spriteColor;
	protected int spriteFrames;
	protected int damageTextColor;
	protected int goldTextColor;
	/**
	 * Bottom-left anchor for the floating texts, recomputed by each Normal Update; while it is
	 * null or (0,0), Draw shows no texts.
	 */
	protected Vector2 textBottomPosition;
	protected String spriteName;
	protected Bitmap energyValueRBitmap, energyValueGBitmap, energyValueYBitmap;
	protected GameEngine parent;
	protected World world;
	protected AnimatedSprite explosionSprite;
	protected AnimatedSprite bloodSprite;
	protected AnimatedSprite fireSprite;
	/**
	 * Once Dispose sets this, Update, Draw, collisions and hits all return without touching the
	 * cleared references.
	 */
	private boolean isDisposed;
	private ArrayList<EnemyText> texts;
	protected SpriteFont textFont;
	
	public EnemyStatuses status;
	public CSConsts.EnemyTypes enemyType;
	
	public int level;
	public int difficulty;
	
	public Body body;
	public AnimatedSprite enemySprite;
	
	public EnemyStats stats;
	/**
	 * Amount subtracted from the base walking speed; UpdateEffects sets it to half the speed for
	 * effect 4 and back to 0 when effects clear.
	 */
	public float linearSpeedEffect;
	
	public int sensorMarginX, sensorMarginY; //from both sides
	
	public Bitmap faceTexture;
	public Bitmap bodyTexture;
	
	public BaseEnemy(GameEngine parent, World world, CSConsts.EnemyTypes type, int level, int difficulty)
	{
		this.parent = parent;
		this.world = world;
		this.status = EnemyStatuses.Normal;
		this.enemyType = type;
		this.level = level;
		this.difficulty = difficulty;
		texts = new ArrayList<EnemyText>();
		// Assigning the field directly skips UpdateEffects, which would dereference enemySprite
		// before LoadContent creates it.
		_effects = 0;
		spriteColor = Color.WHITE;
		spriteFrames = DEFAULT_ENEMY_FRAMES;
		// Stats and the default frame count are set before Initialise, so subclasses can override
		// them there. Subclass field initializers would run only after this constructor returns.
		stats = EnemyHelper.GetEnemyStats(type, level, difficulty);
		
		this.Initialise();
	}
	
	/**
	 * Reads spriteName and spriteFrames set by Initialise, and creates the sprite, bar rectangle
	 * and body that Update needs, so it has to run between construction and the first Update.
	 */
	public void LoadContent(ContentManager cm)
	{
		textFont = cm.getFont(CSConsts.FontTypes.SPRITEFONT_SMALL);
		goldTextColor = Color.rgb(187, 185, 35);
		damageTextColor = Color.rgb(170, 0, 0);
		
		Bitmap es = cm.getBmp(spriteName);
		int frameWidth = es.getWidth() / spriteFrames;
		
		enemySprite = new AnimatedSprite();
		// The animation rate scales with speed and is capped at 10: speedFactor 1.5 gives 9 fps,
		// and 2.0 gives 12, which is cut to 10.
		int fps = Math.min(10, (int)(6 * stats.speedFactor));
		enemySprite.initialize(es, frameWidth, es.getHeight(), fps, spriteFrames, true, true);
		
		energyValueRBitmap = cm.getBmp(R.drawable.enemy_health_red);
		energyValueGBitmap = cm.getBmp(R.drawable.enemy_health_green);
		energyValueYBitmap = cm.getBmp(R.drawable.enemy_health_yellow);
		// Only the width and height are used from this; Update moves the bar above the sprite
		// every frame.
		energyBarPosition = new Rectangle(0, 0, enemySprite.getSpriteWidth(), ENERGY_BAR_HEIGHT_PX);
		
		InitBody();		
	}
	
	/**
	 * Loads the portrait images named spriteName plus "_face" and "_body", separate from the
	 * in-game sprite sheet.
	 */
	public void LoadContentForInfo(ContentManager cm)
	{
		faceTexture = cm.getBmp(spriteName + "_face");
		bodyTexture = cm.getBmp(spriteName + "_body");
	}
	
	protected abstract void Initialise();
	
	/**
	 * Builds an 8-sided ellipse the size of one sprite frame minus the sensor margins: a 64 px
	 * wide frame with margin 4 gives a 30 px horizontal radius before conversion to simulation
	 * units.
	 */
	protected void InitBody()
	{
		//Sprite
		float spriteXRadius = ConvertUnits.ToSimUnits(enemySprite.getSpriteWidth() - this.sensorMarginX) / 2;
		float spriteYRadius = (enemySprite.getSpriteHeight() - this.sensorMarginY) / 2;
		spriteYRadius = ConvertUnits.ToSimUnits(spriteYRadius);
		
		BodyDef bDef = new BodyDef();
		// The body's user data points back to this enemy, so any code holding the body can reach
		// it.
		bDef.userData = this;
		bDef.type = BodyType.DYNAMIC;
		bDef.position = ConvertUnits.ToSimUnits(CSGameContext.respawnPosition);
		// Fixed rotation keeps the body upright, matching Draw, which positions the sprite but
		// never rotates it.
		bDef.fixedRotation = true;
		
		FixtureDef fDef = new FixtureDef();
		fDef.density = 1.0f;
		// Category and mask bits decide, through Box2D filtering, which other fixtures this one
		// collides with.
		fDef.filter.categoryBits = 4;
		fDef.filter.maskBits = 42;
		fDef.restitution = 0f;
		fDef.friction = 0f;
				
		this.body = BodyFactory.createEllipse(world, spriteXRadius, spriteYRadius, 8, bDef, fDef);
		// Mass is set explicitly, replacing the value that density 1 would give for the ellipse
		// area.
		this.body.setMass(100 * 1.0f);
		this.body.getFixtureList().collisionHandler = new CollisionDelegate() {
			@Override public void onCollision(Fixture f1, Fixture f2, Contact contact) {
				body_OnCollision(f1, f2, contact);
			}
		};
	}
	
	/**
	 * Only a Normal enemy reacts, and only to a body whose user data text equals "CASTLE_SENSOR"
	 * ignoring case. ExplodeOnCastle then sets Dying, so repeated contacts during the explosion
	 * are ignored.
	 */
	protected boolean body_OnCollision(Fixture f1, Fixture f2, Contact contact)
	{
		if(!isDisposed)
		{
			if(status == EnemyStatuses.Normal) 
			{			
	    		if((f1.getBody().getUserData() != null && f1.getBody().getUserData().toString().toUpperCase().equals(
	    				"CASTLE_SENSOR"))
	    			|| (f2.getBody().getUserData() != null && f2.getBody().getUserData().toString().toUpperCase().equals(
	    					"CASTLE_SENSOR")))
	    		{
	    			parent.EnemyToCastleCollision(this);
	    			ExplodeOnCastle();
	    		}
			}
		}		
		return true;
	}
	
	public void Draw(JCanvas sb)
	{
		if(!isDisposed)
		{
			if(this.enemySprite != null)
			{
				Vector2 position = ConvertUnits.ToDisplayUnits(this.body.getPosition());
				// The alpha passed is 255 minus spriteOpacity, so the Dying fade, which raises
				// opacity toward 255, makes the sprite vanish.
				sb.Draw(this.enemySprite, position, spriteColor, 255 - spriteOpacity);
			}
			
			// The bar is skipped until the first Normal Update has computed
			// energyBarInnerPosition, and it is hidden once the enemy is dying.
			if(status == EnemyStatuses.Normal && energyBarInnerPosition != null)
			{
				if(this.energyColor == EnergyColors.Red)
				{
					sb.Draw(energyValueRBitmap, energyBarInnerPosition);
				}
				else if(this.energyColor == EnergyColors.Yellow)
				{
					sb.Draw(energyValueYBitmap, energyBarInnerPosition);
				}
				else
				{
					sb.Draw(energyValueGBitmap, energyBarInnerPosition);
				}
			}
			
			if(bloodSprite != null)
			{
				Vector2 position = ConvertUnits.ToDisplayUnits(this.body.getPosition());
				sb.Draw(bloodSprite, position, Color.TRANSPARENT, 255 - 0);
			}
			
			if(fireSprite != null && enemySprite != null)
			{
				Vector2 position = ConvertUnits.ToDisplayUnits(this.body.getPosition());
				sb.Draw(fireSprite, position, Color.TRANSPARENT, 255 - 0);
			}
			
			if(explosionSprite != null)
			{
				Vector2 position = ConvertUnits.ToDisplayUnits(this.body.getPosition());
				sb.Draw(explosionSprite, position, Color.TRANSPARENT, 255 - 0);
			}
			
			if (texts.size() > 0 && textBottomPosition != null && (textBottomPosition.X != 0 || textBottomPosition.Y !=0))
			{
				float y = this.textBottomPosition.Y;
				y -= TEXT_HEIGHT_PX;
				// Texts stack upward starting 20 px above the anchor. The newest (last added) is
				// lowest, and each older one sits 20 px higher plus its own float offset.
				for (int i = texts.size() - 1; i >= 0; i--)
				{
					sb.DrawString(this.textFont, texts.get(i).text, 
							new Vector2(textBottomPosition.X, y - texts.get(i).offsetY), 				
							texts.get(i).color, 
							texts.get(i).opacity);
					y -= TEXT_HEIGHT_PX;
				}
			}
		}
	}
	
	public void Update(GameTime gameTime)
	{
		if(!isDisposed)
		{
			if(status == EnemyStatuses.Normal)
			{
				if(_effects != 0)
				{
					ApplyEffects(gameTime);
				}
				
				// Effect 6 zeroes velocity and also freezes the animation, because the sprite
				// update is skipped in this branch.
				if(_effects == 6)
				{
					body.setLinearVelocity(Vector2.Zero);
				}
				else
				{
					// Horizontal velocity is replaced each frame and points left, while vertical
					// velocity is kept from the physics step. For example, speedFactor 2 with
					// effect 4 gives -(2 - 1) = -1.
					body.setLinearVelocity(new Vector2(-(GetLinearSpeed() - linearSpeedEffect), body.getLinearVelocity().Y));
								
					if(this.enemySprite != null)
					{
						enemySprite.update(gameTime.totalMilliseconds);
					}
				}
				
				// Layout example: with the body at (200, 300) and a 64x48 sprite, the top-left is
				// (168, 276), the bar top is 276 - 4 - 3 = 269, and the text anchor is 266.
				Vector2 position = ConvertUnits.ToDisplayUnits(this.body.getPosition());
				position.X -= (this.enemySprite.getSpriteWidth() / 2);
				position.Y -= (this.enemySprite.getSpriteHeight() / 2);
				
				//Prepare inner rectangle
				position.Y -= this.energyBarPosition.Height;
				position.Y -= ENERGY_BAR_SPRITE_MARGIN_PX;
				this.energyBarPosition = new Rectangle((int)position.X, (int)position.Y, this.energyBarPosition.Width, this.energyBarPosition.Height);
				
				position.Y -= TEXT_ENERGY_BAR_MARGIN_PX;
				textBottomPosition = new Vector2(position.X, position.Y);
				
				if(stats.currentEnergy < 0) {stats.currentEnergy = 0;}
				// The inner width is the bar width minus 6 px on each side, scaled by remaining
				// energy: a 64 px bar with 25 of 100 energy gives 52 * 25 / 100 = 13 px.
				int newInnerWidth = (int)((float)((energyBarPosition.Width - (ENERGY_BAR_MARGIN_PX * 2)) * stats.currentEnergy) / stats.maxEnergy);				
				energyBarInnerPosition = new Rectangle(this.energyBarPosition.X + ENERGY_BAR_MARGIN_PX, 
													   this.energyBarPosition.Y, 
													   newInnerWidth, 
													   this.energyBarPosition.Height);
				
				// Thirds of maxEnergy pick the colour: with 90 max, 60 or more is green, 30 to 59
				// yellow, and below 30 red.
				if(stats.currentEnergy >= (stats.maxEnergy / 3 * 2))
				{
					energyColor = EnergyColors.Green;
				}
				else if(stats.currentEnergy >= (stats.maxEnergy / 3))
				{
					energyColor = EnergyColors.Yellow;
				}
				else
				{
					energyColor = EnergyColors.Red;
				}
			}
			else if(this.status == EnemyStatuses.Dying)
			{
				// Opacity climbs 7 per update, so starting from 0 the enemy turns Dead on the 37th
				// update (7 * 37 = 259).
				if(this.spriteOpacity < 255)
				{
					spriteOpacity += ENEMY_OPACITY_PER_UPDATE;
					spriteColor = Color.WHITE;
				}
				
				if(this.spriteOpacity >= 255)
				{
					this.status = EnemyStatuses.Dead;
				}				
			}
			
			//Special effects
			if(bloodSprite != null)
			{
				bloodSprite.update(gameTime.totalMilliseconds);
				if(bloodSprite.isDispose())
				{
					bloodSprite = null;
				}
			}
			
			if(fireSprite != null)
			{
				fireSprite.update(gameTime.totalMilliseconds);
				if(fireSprite.isDispose())
				{
					fireSprite = null;
				}
			}
						
			if(explosionSprite != null)
			{
				explosionSprite.update(gameTime.totalMilliseconds);
				if(explosionSprite.isDispose())
				{
					explosionSprite = null;
					// This and the opacity fade both run while Dying; whichever ends first marks
					// the enemy Dead.
					this.status = EnemyStatuses.Dead;
				}
			}
			
			//Floating over time texts
			long currentTimeMs = System.currentTimeMillis();
			// Iterating backwards lets remove(i) work without skipping entries. Each text holds
			// for 900 ms, then fades by elapsedSeconds * 255 per update, at least 1 (about 4 at
			// 1/60 s), and is removed at opacity 30 or below.
			for (int i = texts.size() - 1; i >= 0; i--)
			{
				texts.get(i).offsetY += (gameTime.elapsedSeconds * 15);
				
				if (currentTimeMs - texts.get(i).displayTimeMs > 900)
				{
					//Fade out by at least 1 per update
					int fadeStep = (int)(gameTime.elapsedSeconds * 255);
					if (fadeStep <= 0)
					{
						fadeStep = 1;
					}
					int newOpacity = texts.get(i).opacity - fadeStep;
					if (newOpacity > 255) 
					{
						newOpacity = 255;
					}
					else if (newOpacity < 0)
					{
						newOpacity = 0;
					}
					texts.get(i).opacity = newOpacity;
					if(texts.get(i).opacity <= 30)
					{
						this.texts.remove(i);
					}					
				}
			}
		}		
	}
	
	/**
	 * Counts effect loops down in 1-second ticks of accumulated game time. Effect 5 deals one
	 * effect-damage hit per tick with distance factor 0, so it earns no per-hit gold. With
	 * effectLoops 3 there are three ticks, and the next call clears the effect through
	 * setEffects(0).
	 */
	private void ApplyEffects(GameTime gameTime)
	{
		if(effectLoopsLeft <= 0 || effectProjectileStats == null)
		{
			setEffects(0);
			effectProjectileStats = null;
			return;
		}
		
		effectElapsedTimeMs += gameTime.elapsedMilliseconds;
		if(effectElapsedTimeMs > 1000)
		{
			if(_effects == 5)
			{
				HitByProjectile(effectProjectileStats, 0, false, true);
			}
			effectLoopsLeft--;
			// The timer restarts at 0 instead of carrying the excess, so each tick takes slightly
			// more than 1000 ms of game time.
			effectElapsedTimeMs = 0;
		}
	}
	
	protected float GetLinearSpeed()
	{
		return 1.0f * stats.speedFactor;
	}
	
	/**
	 * Effects 5 and 6 only recolour here; the stop for 6 lives in Update and the damage for 5 in
	 * ApplyEffects. Any other code, including 0, restores white, full speed and 6 fps rather than
	 * the speed-based rate chosen in LoadContent.
	 */
	protected void UpdateEffects()
	{
		if(_effects == 5)
		{
			spriteColor = Color.rgb(255, 165, 0);
		}
		else if(_effects == 4)
		{
			spriteColor = Color.rgb(178, 223, 238);
			linearSpeedEffect = GetLinearSpeed() * 0.5f;
			enemySprite.setFps(3);
		}
		else if(_effects == 6)
		{
			spriteColor = Color.rgb(141, 182, 205);
		}
		else
		{
			spriteColor = Color.WHITE;
			linearSpeedEffect = 0;
			enemySprite.setFps(6);
		}
	}
	
	public void HitByProjectile(ProjectileStats projStats, float distanceFactor)
	{
		HitByProjectile(projStats, distanceFactor, false, false);
	}
	
	/**
	 * Effect-damage ticks never start or restart an effect, so a periodic tick cannot renew
	 * itself. A direct hit whose effect passes CalculationsHelper's check replaces any running
	 * effect, with a fresh loop count and its own Clone of the projectile stats.
	 */
	public void HitByProjectile(ProjectileStats projStats, float distanceFactor, boolean isAoEDamage, boolean isEffectDamage)
	{
		if(!isDisposed)
		{
			if(status == EnemyStatuses.Normal)
			{
				if(!isEffectDamage && projStats.effects != 0)
				{
					if(CalculationsHelper.IsEffectAppliedToEnemy(projStats, this.stats))
					{
						setEffects(projStats.effects);
						effectLoopsLeft = projStats.effectLoops;
						effectProjectileStats = projStats.Clone();						
					}
				}
				
				int damageDealt = parent.GetProjectileToEnemyDamage(projStats, stats, isAoEDamage, isEffectDamage);
				stats.currentEnergy -= damageDealt; 
				if(stats.currentEnergy < 0) { stats.currentEnergy = 0; }
				
				//Special effect
				if(damageDealt > 0)
				{
					AddDamageText(damageDealt);
					if(isEffectDamage)
					{
						// Only one fire or blood animation plays at a time, and a hit during it
						// does not restart it.
						if(fireSprite == null)
						{
							Bitmap allFrames = parent.contentManager.getBmp(R.drawable.fire_effect);
							int frames = 9;
							int frameWidth = allFrames.getWidth() / frames;
							fireSprite = new AnimatedSprite();
							fireSprite.initialize(allFrames, frameWidth, allFrames.getHeight(), 
									15, //FPS
									frames, 
									false, //looped
									true); //horizontal
						}
					}
					else
					{
						if(bloodSprite == null)
						{
							Bitmap allFrames = parent.contentManager.getBmp(R.drawable.blood_effect);
							// Frames are square, so a 480x60 sheet gives 8 frames of 60 px.
							int frames = allFrames.getWidth() / allFrames.getHeight(); //Single width == height
							int frameWidth = allFrames.getWidth() / frames;
							bloodSprite = new AnimatedSprite();
							bloodSprite.initialize(allFrames, frameWidth, allFrames.getHeight(), 
									12, //FPS
									frames, 
									false, //looped
									true); //horizontal
						}
					}
				}
				
				// A killing blow of any kind freezes the body and pays per-hit gold scaled by
				// distanceFactor (goldPerHit 10 at 0.5 gives 5) plus goldPerKill, each shown as
				// its own text.
				if(stats.currentEnergy <= 0)
				{
					//The enemy is dying
					this.status = EnemyStatuses.Dying;
					this.body.setStatic(true);
					
					int goldGained = (int)(projStats.goldPerHit * distanceFactor);
					CSGameContext.gameStats.GainGold(goldGained);
					AddGoldText(goldGained);
					
					goldGained = stats.goldPerKill;
					CSGameContext.gameStats.GainGold(goldGained);	
					AddGoldText(goldGained);
					
					if(this.stats.isFemale)
					{
						parent.PlaySound(18);
					}
					else
					{
						parent.PlaySound(17);
					}
					parent.EnemyHit(this);
				}
				else
				{
					// A hit that leaves the enemy alive pays gold, plays a hit sound and notifies
					// the engine only for direct hits, not for area or effect damage.
					if(!isAoEDamage && !isEffectDamage)
					{
						int goldGained = (int)(projStats.goldPerHit * distanceFactor);
						CSGameContext.gameStats.GainGold(goldGained);
						AddGoldText(goldGained);
						
						if(this.stats.isFemale)
						{
							parent.PlaySound(16);
						}
						else
						{
							parent.PlaySound(15);
						}
						parent.EnemyHit(this);
					}
				}
			}
		}		
	}
	
	private void AddGoldText(int goldGained)
	{
		this.texts.add(new EnemyText(goldTextColor, 255, "+" + goldGained, System.currentTimeMillis()));
	}
	
	private void AddDamageText(int damageDealt)
	{
		this.texts.add(new EnemyText(damageTextColor, 255, "-" + damageDealt, System.currentTimeMillis()));
	}
	
	/**
	 * The null check makes this run once. The explosion has 16 frames at 15 fps and does not loop,
	 * so it ends after about a second, and Update then marks the enemy Dead.
	 */
	public void ExplodeOnCastle()
	{
		if(explosionSprite == null)
		{
			Bitmap allFrames = parent.contentManager.getBmp(R.drawable.enemy_explosion);
			int frames = EXPLOSION_FRAMES;
			int frameWidth = allFrames.getWidth() / frames;
			explosionSprite = new AnimatedSprite();
			explosionSprite.initialize(allFrames, frameWidth, allFrames.getHeight(), 
					15, //FPS
					frames, 
					false, //looped
					true); //horizontal
						
			status = EnemyStatuses.Dying;
			this.body.setStatic(true);
		}
	}
	
	/**
	 * The flag is set first, so every other method becomes a no-op before references are cleared.
	 * A failing body.dispose() is swallowed so the clearing still runs.
	 */
	public void Dispose()
	{
		isDisposed = true;
		try{body.dispose();}catch(Exception ex){}
		try{
			
			parent = null;
			world = null;
			body = null;
			stats = null;
			explosionSprite = null;
			bloodSprite = null;
			fireSprite = null;
			effectProjectileStats = null;
		}catch(Exception ex){}
	}
}
