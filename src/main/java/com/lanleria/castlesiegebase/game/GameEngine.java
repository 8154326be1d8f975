/*
 * Runs one castle-defence level on top of the physics engine. LoadContent builds the map, castle,
 * weapon, HUD bars, enemies and projectile list, and shares them through the static CSGameContext.
 * The status field decides which parts update each frame and where HandleInput sends gestures:
 * gameplay objects while Normal, the open panel while a Show status, the start text while
 * InitLevel. Opening a panel or ending the level pauses enemies, items and music, and closing a
 * panel resumes them. Sounds asked for during a frame are queued without duplicates and played by
 * UpdateSound. InitEngine must come before LoadContent, which uses the content manager and
 * settings it sets up.
 */
package com.lanleria.castlesiegebase.game;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;

import com.lanleria.castlesiegebase.R;
import com.lanleria.castlesiegebase.common.CSContext;
import com.lanleria.castlesiegebase.common.CSGameContext;
import com.lanleria.castlesiegebase.common.CSHelper;
import com.lanleria.castlesiegebase.common.MusicManager;
import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.compatib.GameTime;
import com.lanleria.castlesiegebase.compatib.JCanvas;
import com.lanleria.castlesiegebase.domain.CastleStatsBar;
import com.lanleria.castlesiegebase.domain.EnemiesPanel;
import com.lanleria.castlesiegebase.domain.GameSettings;
import com.lanleria.castlesiegebase.domain.ItemsBar;
import com.lanleria.castlesiegebase.domain.ItemsBarItem;
import com.lanleria.castlesiegebase.domain.LevelCastle;
import com.lanleria.castlesiegebase.domain.LevelCompleteText;
import com.lanleria.castlesiegebase.domain.LevelEnemies;
import com.lanleria.castlesiegebase.domain.LevelInfo;
import com.lanleria.castlesiegebase.domain.LevelProjectiles;
import com.lanleria.castlesiegebase.domain.LevelStartText;
import com.lanleria.castlesiegebase.domain.LevelWeapon;
import com.lanleria.castlesiegebase.domain.SpecialBar;
import com.lanleria.castlesiegebase.domain.UpgradesPanel;
import com.lanleria.castlesiegebase.domain.WeaponsPanel;
import com.lanleria.castlesiegebase.domain.enemies.BaseEnemy;
import com.lanleria.castlesiegebase.domain.lvl.GameLevel;
import com.lanleria.castlesiegebase.domain.lvl.LevelHelper;
import com.lanleria.castlesiegebase.domain.projectiles.BaseProjectile;
import com.lanleria.castlesiegebase.domain.projectiles.SpecialProjectilesHelper;
import com.lanleria.castlesiegebase.domain.stats.CalculationsHelper;
import com.lanleria.castlesiegebase.domain.stats.EnemyStats;
import com.lanleria.castlesiegebase.domain.stats.ProjectileStats;
import com.lanleria.castlesiegebase.gleedlink.Level;
import com.lanleria.castlesiegebase.physics.screensystem.ConvertUnits;
import com.lanleria.castlesiegebase.physics.screensystem.InputHelper;
import com.lanleria.castlesiegebase.physics.screensystem.PhysicsEngine;
import com.lanleria.common.ui.GesturesManager;
import com.lanleria.common.ui.SoundManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.jbox2d.common.Vector2;

public class GameEngine extends PhysicsEngine {
	/**
	 * Only Normal runs the gameplay update and gets the unpaused physics step; LevelComplete and
	 * LevelGameOver are set only in Update, after the end text finishes its animation.
	 */
	public enum GameStatuses { InitLevel, Normal, ShowUpgrades, ShowWeapons, ShowEnemies, ShowEndText, LevelComplete, LevelGameOver };	
	
	/**
	 * Created by InitEngine and nulled by dispose; isInitialised checks it.
	 */
	public ContentManager contentManager;   
	private GesturesManager gestureManager;

	public int levelNumber;
	public int gameDifficulty;
	public int gameMode; //0 - story,1-wawes;
	
	private GameLevel gameLevel; 
    private Level level; 
	
    private LevelWeapon weapon;
    private LevelCastle castle;
    private LevelEnemies enemies;
    
    private ItemsBar itemsBar;
    private SpecialBar specialBar;
	private LevelInfo levelInfoBar;
	private CastleStatsBar castleStatsBar;
    
	private UpgradesPanel upgradesInfo;
	private WeaponsPanel weaponsInfo;
	private EnemiesPanel enemiesInfo;
	private LevelCompleteText levelCompleteText;
	private LevelStartText levelStartText;
    private LevelProjectiles projectiles;
	
    public GameStatuses status;
	private boolean disposed=false;
	
	/**
	 * Holds a MusicManager track id; any value below MUSIC_GAME_1, including the int default,
	 * counts as no theme picked yet.
	 */
	protected int playingMusic;
	/**
	 * Takes the result of the last MusicManager.start; UpdateMusic cycles tracks only while it is
	 * true, and pausing or releasing clears it.
	 */
	protected boolean musicStarted;
	private SoundManager soundManager;
	/**
	 * FIFO of the sound ids registered in InitSounds, filled by PlaySound and drained by
	 * UpdateSound.
	 */
	protected ArrayList<Integer> soundsStack;
	
	/**
	 * Raw resource id of the last level start, won or lost cue; 0 means none.
	 */
	private int specialSoundEffect;
//====================================================================================	
	
	//engine used in story mode
	public GameEngine(int levelNumber, int gameDifficulty){
		this.gameMode=0;
		this.levelNumber=levelNumber;
		this.gameDifficulty=gameDifficulty;
		
		// A pool exists from construction so the release at the start of InitSounds always has an
		// instance to call.
		soundManager=new SoundManager(4);
	}
	
	//engine used in wave mode
	public GameEngine(){
		// Wave mode fixes level number and difficulty at 1; levelNumber still feeds
		// CSGameContext.InitNewLevel and the theme choice, where 1%3 gives MUSIC_GAME_1.
		this.gameMode=1;
		this.levelNumber=1;
		this.gameDifficulty=1;
		
		soundManager=new SoundManager(4);
	}

	/**
	 * Must run before LoadContent. Settings are loaded only when CSContext does not already hold
	 * them, so later engines reuse the same object.
	 */
	public void InitEngine(Context ctx){
		contentManager=new ContentManager();
		contentManager.ctx=ctx;   
        
		gestureManager = new GesturesManager(ctx);
		
		ConvertUnits.SetDisplayUnitToSimUnitRatio(16f);
		if(CSContext.settings==null)
			CSContext.settings=GameSettings.load(ctx);
	}	
		
	/**
	 * Only records the touch; HandleInput drains the collected gestures on its next call.
	 */
	public boolean onTouchEvent(MotionEvent event) {	
		return gestureManager.onTouch(event);
	}	
	
	/**
	 * Also run again by RestartLevel, so it resets everything it builds. Status starts at
	 * InitLevel, so only the start text takes input until the player taps.
	 */
	@Override
	public void LoadContent() throws IOException{
		super.LoadContent();
		
		status=GameStatuses.InitLevel;
		
		world.setGravity(new Vector2(0,16f));
		
		// Shared game context is cleared before refilling so a restart keeps nothing from the
		// previous run.
		CSGameContext.Clear();
		
	    CSGameContext.InitContent(contentManager);
	    CSGameContext.gameEngine=this;
	    
	    
		if(this.gameMode==0){
			gameLevel=(LevelHelper.LoadStoryGameLevel(contentManager, levelNumber,gameDifficulty));	
			level=Level.FromAsset(LevelHelper.GetLevelFile(levelNumber),contentManager);
		}else{
			gameLevel=(LevelHelper.LoadWaveModeLevel());
			// nextInt(20) yields 0 to 19, so the map is layout 1 to 20; waves and enemies come
			// from LoadWaveModeLevel, not from that number.
			int rndLevelNumber= 1+ new Random().nextInt(20);
			level=Level.FromAsset(LevelHelper.GetLevelFile(rndLevelNumber),contentManager);
		}
		
        //Initialise the various systems we need
        level.LoadLevelTiles(world, contentManager);
        level.LoadLevelPaths(world, contentManager);
        
	    // Called before the castle, weapon and special bar are built, which read their levels from
	    // CSGameContext.gameStats.
	    CSGameContext.InitNewLevel(levelNumber,this.gameMode);
	    
	    // Kept in shared context so UpdateWeapon can rebuild the weapon at the same spot after an
	    // upgrade.
	    CSGameContext.weaponPosition=level.weaponPosition0;
	    CSGameContext.respawnPosition=level.respawnPosition;
	    
    	castle=new LevelCastle(this,level.castleLocation,CSGameContext.gameStats.castleLevel);
    	castle.LoadContent(contentManager);
    	
    	weapon=new LevelWeapon(this, CSGameContext.weaponPosition, CSGameContext.gameStats.weaponLevel,gameDifficulty);
    	weapon.LoadContent(contentManager,world);
    	
    	itemsBar=new ItemsBar(this,world);
    	itemsBar.LoadContent(contentManager);
    	
    	// Binds to castle.stats, so the castle has to exist first; UpdateCastle rebinds it after
    	// an upgrade.
    	castleStatsBar=new CastleStatsBar(this,castle.stats);
    	castleStatsBar.LoadContent(contentManager);
    	
    	specialBar=new SpecialBar(this,CSGameContext.gameStats.specialLevel);
    	specialBar.LoadContent(contentManager);
    	
    	// The wave count shown comes from the loaded gameLevel.
    	levelInfoBar=new LevelInfo(this, gameLevel.waves.size());
    	levelInfoBar.LoadContent(contentManager);
    	
    	enemies=new LevelEnemies(this, gameLevel);
    	enemies.LoadContent(contentManager,world);
	    
    	projectiles=new LevelProjectiles();
    	projectiles.LoadContent(this,contentManager,world);
        
    	levelStartText=new LevelStartText(contentManager);
    	
    	// A restart closes any panel that was open.
    	weaponsInfo=null;
    	enemiesInfo=null;
    	upgradesInfo=null;
    	
    	// The level-start cue plays at once, while music is released so it starts only when
    	// StartLevel calls PlayLevelMusic(false) after the tap.
    	InitSounds();
    	PlaySpecialSound(true,false,false);
    	ReleaseMusic();
	}
	
	/**
	 * Frees the player; PauseMusic below keeps it. Both clear musicStarted so UpdateMusic does not
	 * restart a track.
	 */
	private void ReleaseMusic(){
		this.musicStarted=false;
		MusicManager.release();
	}
	private void PauseMusic(){
		this.musicStarted=false;
		MusicManager.pause(false);
	}
	/**
	 * With resumePlayingMusic true an already chosen theme is kept; false always picks by level
	 * number. Any exception is swallowed and leaves music as it was.
	 */
	private void PlayLevelMusic(boolean resumePlayingMusic){
		try {			
			if(CSContext.settings.isMusicOn){
				// A theme is picked only if none is set yet (below MUSIC_GAME_1) or a fresh start is
				// asked for; level 5 gives 5%3=2, so MUSIC_GAME_2, and level 6 gives MUSIC_GAME_3.
				if(playingMusic<MusicManager.MUSIC_GAME_1 || !resumePlayingMusic)
					if(levelNumber%3==0)
						playingMusic=MusicManager.MUSIC_GAME_3;
					else if(levelNumber%3==2)
						playingMusic=MusicManager.MUSIC_GAME_2;
					else
						playingMusic=MusicManager.MUSIC_GAME_1;	
				// A failed start leaves musicStarted false, so UpdateMusic stays idle too.
				musicStarted=MusicManager.start(contentManager.ctx,playingMusic,false);			
			}
		} catch (Exception ex) { 
		} 
	}
	/**
	 * When the current track ends, themes cycle MUSIC_GAME_1, _2, _3, then back to _1; nothing
	 * restarts while musicStarted is false, so paused or released music stays off.
	 */
	protected void UpdateMusic(){
		try {
			if(CSContext.settings.isMusicOn)
				if(musicStarted && !MusicManager.isPlaying()){								
					//cycle to the next level theme
					if(playingMusic==MusicManager.MUSIC_GAME_1)
						playingMusic=MusicManager.MUSIC_GAME_2;
					else if(playingMusic==MusicManager.MUSIC_GAME_2)
						playingMusic=MusicManager.MUSIC_GAME_3;
					else 
						playingMusic=MusicManager.MUSIC_GAME_1;					
					
					musicStarted=MusicManager.start(contentManager.ctx,playingMusic,false);				
				}
		} catch (Exception ex) { 
		} 
	}
	/**
	 * Registers sounds under ids 1 to 20, the ids PlaySound and a projectile's soundThrow use.
	 * When sound is off, nothing is loaded and the queue is not rebuilt.
	 */
	private void InitSounds(){
		try {
			//a restart loads the sounds again, so the previous pool goes first
			soundManager.release();
			if(CSContext.settings.isSoundOn){
				soundManager=new SoundManager(4);
				soundsStack=new ArrayList<Integer>();
				
				soundManager.initSounds(contentManager.ctx);
				// For weapons each throw sound takes an odd id and its hit sound the next even
				// one, from 1 and 2 up to 13 and 14.
				soundManager.addSound(1, R.raw.arrow_throw);
				soundManager.addSound(2, R.raw.arrow_hit);
				soundManager.addSound(3, R.raw.axe_throw);
				soundManager.addSound(4, R.raw.axe_hit);
				soundManager.addSound(5, R.raw.fire_throw);
				soundManager.addSound(6, R.raw.fire_hit);
				soundManager.addSound(7, R.raw.ice_throw);
				soundManager.addSound(8, R.raw.ice_hit);
				soundManager.addSound(9, R.raw.freeze_throw);
				soundManager.addSound(10, R.raw.freeze_hit);
				soundManager.addSound(11, R.raw.mine_throw);
				soundManager.addSound(12, R.raw.mine_hit);
				soundManager.addSound(13, R.raw.mace_throw);
				soundManager.addSound(14, R.raw.mace_hit);
				
				soundManager.addSound(15, R.raw.enemy_hit);
				soundManager.addSound(16, R.raw.enemy_hit_female);
				
				soundManager.addSound(17, R.raw.enemy_dead);
				soundManager.addSound(18, R.raw.enemy_dead_female);
				
				soundManager.addSound(19, R.raw.castle_hit);
				
				soundManager.addSound(20, R.raw.coin);
			}
		} catch (Exception ex) { 
			// Failing once turns sound off in the shared settings, so PlaySound and UpdateSound do
			// nothing from then on.
			CSContext.settings.isSoundOn=false;
			Log.e("SOUNDS","Error init sounds",ex); 
		} 
	}
	
	/**
	 * ShowEndText stops gameplay updates; Update turns it into LevelGameOver once the text
	 * animation completes. The pause is forced, so open panels do not block it.
	 */
	public void LevelFailed(){
    	//end level
		status=GameStatuses.ShowEndText;
    	levelCompleteText=new LevelCompleteText(this.contentManager,false);
    	PlaySpecialSound(false,true,false);
    	Pause(true);
    }
    /**
     * Same flow as LevelFailed, ending in LevelComplete and the won cue.
     */
    public void LevelComplete(){
    	//end level
		status=GameStatuses.ShowEndText;
		levelCompleteText=new LevelCompleteText(this.contentManager,true);
		PlaySpecialSound(false,false,true);
		Pause(true);
    }
	
    /**
     * Reached from a tap while InitLevel. Nulling levelStartText stops its drawing and updates,
     * and music starts with a theme chosen by level number.
     */
    private void StartLevel(){
    	levelStartText=null;
    	status=GameStatuses.Normal;
		enemies.StartSpawningEnemies();
    	StopSpecialSound();
    	PlayLevelMusic(false);
    }
    
	/**
	 * World layers are drawn back to front with the camera offset and optional hdpi scaling: map,
	 * paths, weapon, castle, aim trajectory, enemies, projectiles, then foreground.
	 */
	public void Draw(GameTime gameTime,Canvas sb) {
		JCanvas jsb=new JCanvas(sb);
		
		if(CSHelper.performScaling){
			jsb.c.save();
			jsb.c.scale(CSHelper.scaleFromHdpiX, CSHelper.scaleFromHdpiY);
		}
		
		jsb.setOffsetOn(true);
		
		level.Draw(jsb);
		level.DrawPaths(jsb);
		
    	weapon.Draw(jsb);
    	castle.Draw(jsb);
    	weapon.DrawTrajectory(jsb);
    	enemies.Draw(jsb);
    	projectiles.Draw(jsb);
    	
    	level.DrawForeground(jsb);
    	
    	// Offset is turned off and scaling undone before the HUD, so bars and overlays stay fixed
    	// on screen; save and restore run only as a pair under the same flag.
    	jsb.setOffsetOn(false);
    	
    	if(CSHelper.performScaling)
			jsb.c.restore();
    	
    	specialBar.Draw(jsb);
    	levelInfoBar.Draw(jsb);
    	castleStatsBar.Draw(jsb);
    	itemsBar.Draw(jsb);
    	
    	if(upgradesInfo!=null)
    		upgradesInfo.Draw(jsb);
    	if(enemiesInfo!=null)
    		enemiesInfo.Draw(jsb);
    	if(weaponsInfo!=null)
    		weaponsInfo.Draw(jsb);
    	// Overlays come last so they cover the HUD and world.
    	if(levelCompleteText!=null)
    		levelCompleteText.Draw(jsb);
    	if(levelStartText!=null)
    		levelStartText.Draw(jsb);
	}

	/**
	 * Gameplay objects update only while Normal; overlays update in every status. The weapon gets
	 * the items bar's current selection each frame.
	 */
	public void Update(GameTime gameTime) {
		if(status==GameStatuses.Normal){
			level.Update(gameTime);
			enemies.Update(contentManager,gameTime);
	    	projectiles.Update(gameTime);
	    	castle.Update(gameTime);
	    	specialBar.Update(gameTime);
	    	levelInfoBar.Update(gameTime);
	    	castleStatsBar.Update(gameTime);
	    	itemsBar.Update(gameTime);
	    	weapon.Update(gameTime,itemsBar.selectedItem);
		}
		// For a lost level the text animates during ShowEndText; once animationCompleted is set,
		// status becomes LevelGameOver and the text is dropped, so this switch happens once.
		if(levelCompleteText!=null){
			if(levelCompleteText.animationCompleted){
				if(levelCompleteText.levelComplete)
					status=GameStatuses.LevelComplete;
				else
					status=GameStatuses.LevelGameOver;
				levelCompleteText=null;
			}else
				levelCompleteText.Update(gameTime);
		}
		if(levelStartText!=null)
			levelStartText.Update(gameTime);
		// A close request is checked before the panel's own update. ClosePanels clears all three
		// panels and returns to Normal, so the later checks see null.
		if(upgradesInfo!=null)
			if(upgradesInfo.requestClose){
				ClosePanels();
			}else{
				upgradesInfo.Update(gameTime);
			}
		if(enemiesInfo!=null)
			if(enemiesInfo.requestClose)
				ClosePanels();
			else
				enemiesInfo.Update(gameTime);
		if(weaponsInfo!=null){
			if(weaponsInfo.requestClose)
    			ClosePanels();
    		else
    			weaponsInfo.Update(gameTime);
		}
    	
		// The flag passed is true in every status except Normal.
		super.Update(gameTime, this.status!=GameStatuses.Normal);
	}

	/**
	 * Duplicates are dropped until the next drain: PlaySound(2) twice before UpdateSound leaves
	 * the queue [2], so one hit sound plays.
	 */
	public void PlaySound(int soundIndex){
		if(CSContext.settings.isSoundOn && !soundsStack.contains(soundIndex))
			soundsStack.add(soundIndex);
	}
	/**
	 * If several flags are true, start wins over won, and won over lost. The cue plays at once
	 * through playDirectSound instead of going through the queue.
	 */
	public void PlaySpecialSound(boolean levelStart,boolean levelLost, boolean levelWon){
		try {
			if(CSContext.settings.isSoundOn){
				specialSoundEffect=0;
				if(levelStart)
					specialSoundEffect=R.raw.level_start;
				else if(levelWon)
					specialSoundEffect=R.raw.level_won;
				else if(levelLost)
					specialSoundEffect=R.raw.level_lost;
				
				if(specialSoundEffect!=0){
					soundManager.playDirectSound(specialSoundEffect);
				}
			}
		} catch (Exception ex) { 
		} 
	}
	public void StopSpecialSound(){
		try {
			if(specialSoundEffect!=0){
				specialSoundEffect=0;
			}
		} catch (Exception ex) { 
		} 
	}
	/**
	 * Music is checked on every call. The queue drains front to back, so sounds play in request
	 * order.
	 */
	public void UpdateSound(){
		try {
			UpdateMusic();
			if(CSContext.settings.isSoundOn){
				while(soundsStack.size()>0){
					soundManager.playSound(soundsStack.get(0));
					soundsStack.remove(0);
				}
			}
		} catch (Exception ex) { 
		}
	}
	
	/**
	 * Gestures are read once and wrapped in one InputHelper, then routed by status.
	 */
	public void HandleInput(GameTime gameTime) {
		try {
			if (!disposed) {
				gestureManager.ensureSingleTap();
				
				ArrayList<GesturesManager.GestureAction> gestures = gestureManager.getGestures();
				if (gestures.size() > 0) {
					InputHelper input = new InputHelper(gestures);
									
					if(status==GameStatuses.Normal){
						// While an aim trajectory is shown, the weapon gets all input, so taps
						// mid-aim do not reach the bars.
						if (weapon.HasTrajectoryLine())
							weapon.HandleInput(gameTime, input, itemsBar.selectedItem);
						else {
							boolean inputHandled=false;
							if(!inputHandled ){
								// Otherwise the items bar, the special bar and the level info
								// buttons are tried in that order, and the first to claim the
								// input stops the rest.
								inputHandled=itemsBar.HandleInput(input, gameTime);
							}
							if(!inputHandled ){
								inputHandled=specialBar.HandleInput(input, gameTime);
							}
							if(!inputHandled ){
								LevelInfo.LevelInfoButtons btn=levelInfoBar.HandleInput(input, gameTime);
								if(btn==LevelInfo.LevelInfoButtons.Upgrades){
									OpenUpgradesPanel();
									inputHandled=true;
								}
								else if(btn==LevelInfo.LevelInfoButtons.Weapons){
									OpenWeaponsPanel();
									inputHandled=true;
								}
								else if(btn==LevelInfo.LevelInfoButtons.Enemies){
									OpenEnemiesPanel();
									inputHandled=true;
								}
								else if(btn==LevelInfo.LevelInfoButtons.PrevItem){
									itemsBar.SelectPreviousItem();
									inputHandled=true;
								}
								else if(btn==LevelInfo.LevelInfoButtons.NextItem){
									itemsBar.SelectNextItem();
									inputHandled=true;
								}
							}
							// Leftover input goes to the weapon only when an item is selected.
							if(!inputHandled && itemsBar.selectedItem!=null)
								weapon.HandleInput(gameTime, input, itemsBar.selectedItem);						
						}
					}else if(status==GameStatuses.ShowUpgrades){
						if(upgradesInfo!=null)
							upgradesInfo.HandleInput(input, gameTime);
					}else if(status==GameStatuses.ShowEnemies){
						if(enemiesInfo!=null)
							enemiesInfo.HandleInput(input, gameTime);
					}else if(status==GameStatuses.ShowWeapons){
						if(weaponsInfo!=null)
							weaponsInfo.HandleInput(input, gameTime);
					}else if(status==GameStatuses.InitLevel){
						//click to start level
						if(levelStartText.HandleInput(input, gameTime)){
							StartLevel();
						}
					}
				}
			}
			// Runs even when no gestures came or the engine is disposed, so the gesture manager
			// can clear what this frame read.
			gestureManager.notifyInputConsumed();
		} catch (Exception ex) { 
		}
	}

	/**
	 * Expects CreateAndFire to return at least one projectile, since only prjs[0] decides the
	 * throw sound; a burst of several plays one sound.
	 */
	public void FireProjectile(GameTime gameTime,ItemsBarItem item, Vector2 v){
		BaseProjectile[] prjs=item.projectile.CreateAndFire(contentManager,v);
		item.Fire(gameTime,weapon.stats);	
		
		for(BaseProjectile prj:prjs)
			projectiles.Projectiles.add(prj);
		if(prjs[0].soundThrow>0)
			PlaySound(prjs[0].soundThrow);
	}
	
	/**
	 * Damage comes from castle and enemy stats together. Energy at or below 0 fails the level.
	 */
	public void EnemyToCastleCollision(BaseEnemy enemy){
		int attackPower=CalculationsHelper.GetEnemyToCastleDamage(castle.stats,enemy.stats);
		weapon.HandleCollision();		
		castle.HitByEnemy(enemy,attackPower);
		castleStatsBar.StatsUpdated();
		
		PlaySound(19);
		if(castle.stats.currentEnergy<=0)
			LevelFailed();
	}	
	/**
	 * Hits charge the special bar.
	 */
	public void EnemyHit(BaseEnemy enemy){
		specialBar.EnemyHit();
	}
	/**
	 * A forced call or one with no panel open pauses enemies, items and music and returns true. A
	 * non-forced call while a panel is open closes panels instead, which resumes play, and returns
	 * false.
	 */
	public boolean Pause(boolean forcePause){
		if(forcePause || (weaponsInfo==null && enemiesInfo==null && upgradesInfo==null)){
			if(enemies!=null)
				enemies.Pause();
			if(itemsBar!=null)
				itemsBar.Pause();
			
			PauseMusic();
			return true;
		}else{
			ClosePanels();
		}
		return false;
	}
	
	/**
	 * Music resumes only outside InitLevel, so the start screen stays silent until the tap;
	 * passing true keeps the current theme.
	 */
	public void Resume(boolean fromRestart){
		if(enemies!=null)
			enemies.Resume();
		if(itemsBar!=null)
			itemsBar.Resume();
		if(status!=GameStatuses.InitLevel)
			PlayLevelMusic(true);
	}
	
	/**
	 * Runs LoadContent again, which clears CSGameContext and rebuilds every level object and the
	 * sound pool.
	 */
	public void RestartLevel() throws IOException{
		//restart level		
		LoadContent();
	}
	
	//===================================================================================================
	//special
	public void FireSpecial(int specialLevel){		
		// Special level 0 gives arrows, 1 axes, 2 fire rain; any other value leaves prjs null, so
		// nothing fires.
		BaseProjectile[] prjs=null;
		if(specialLevel==0)
			prjs=SpecialProjectilesHelper.CreateSpecialArrows(this,world,contentManager,level);
		else if(specialLevel==1)
			prjs=SpecialProjectilesHelper.CreateSpecialAxes(this,world,contentManager,level);
		else if(specialLevel==2)
			prjs=SpecialProjectilesHelper.CreateSpecialFireRain(this,world,contentManager,level);
		
		if(prjs!=null){
			for(BaseProjectile prj:prjs)
				projectiles.Projectiles.add(prj);
		}
	}
	
	//===================================================================================================
	public void UpdateWave(int currentWave){
		levelInfoBar.UpdateWave(currentWave);
	}
	
	private void OpenUpgradesPanel(){
		status=GameStatuses.ShowUpgrades;
		this.upgradesInfo=new UpgradesPanel(this,contentManager,world);
		// The pause must be forced: the panel is already set, and a plain Pause call would close
		// it at once.
		Pause(true);
	}
	private void OpenWeaponsPanel(){
		status=GameStatuses.ShowWeapons;
		this.weaponsInfo=new WeaponsPanel(this,contentManager,itemsBar.items);
		Pause(true);
	}
	private void OpenEnemiesPanel(){
		status=GameStatuses.ShowEnemies;
		this.enemiesInfo=new EnemiesPanel(this,this.gameLevel,contentManager,world);
		Pause(true);
	}
	/**
	 * Clears all three panels together, so only one panel is ever treated as open.
	 */
	private void ClosePanels(){
		this.weaponsInfo=null;
		this.enemiesInfo=null;
		this.upgradesInfo=null;
		status=GameStatuses.Normal;
		Resume(false);
	}
	
	//==================================================================================================
	//utility functions
	public int GetProjectileToEnemyDamage(ProjectileStats projStats,EnemyStats enemyStats, boolean isAoEDamage,boolean isEffectDamage){
		// Adds the castle and weapon stats, so projectiles need to pass only their own and the
		// enemy's stats.
		return CalculationsHelper.GetProjectileToEnemyDamage(castle.stats, weapon.stats, projStats, enemyStats, isAoEDamage, isEffectDamage);
	}
	
	//==================================================================================================
	//update upgrades
	public void UpdateCastle(){
		// Rebuilds from the upgraded level in gameStats; the stats bar is rebound because the
		// castle's stats change.
		castle.UpdateLevel(contentManager,CSGameContext.gameStats.castleLevel);
		castleStatsBar.UpdateLevel(contentManager, castle.stats);
	}
	
	public void UpdateWeapon(){
		// Uses the position stored at load time, so the weapon keeps its place after an upgrade.
		weapon.UpdateLevel(contentManager,world,CSGameContext.weaponPosition, CSGameContext.gameStats.weaponLevel);
	}
	public void UpdateSpecial(){
		specialBar.UpdateLevel(contentManager, CSGameContext.gameStats.specialLevel);
	}
	public void UpdateProjectiles(int projectileType){
		itemsBar.UpdateLevel(contentManager,projectileType);
	}
	
	//======================================================================
	public boolean isInitialised(){
		// True after InitEngine and LoadContent, false again after dispose.
		return (contentManager!=null && level!=null && gameLevel!=null);
	}
	
	/**
	 * The finally block nulls the references even if releasing fails, so isInitialised reports
	 * false afterwards.
	 */
	public void dispose() {
		try{
			soundManager.release();
			contentManager.dispose();
		}catch(Exception ex){
		}finally{
			contentManager=null;
			gameLevel=null;
			level=null;
		}
	}
}
