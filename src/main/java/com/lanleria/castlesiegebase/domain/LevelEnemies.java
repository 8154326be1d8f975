package com.lanleria.castlesiegebase.domain;

import com.lanleria.castlesiegebase.common.CSConsts;
import com.lanleria.castlesiegebase.common.CSGameContext;
import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.compatib.GameTime;
import com.lanleria.castlesiegebase.compatib.JCanvas;
import com.lanleria.castlesiegebase.domain.enemies.BaseEnemy;
import com.lanleria.castlesiegebase.domain.lvl.GameLevel;
import com.lanleria.castlesiegebase.domain.lvl.GameWave;
import com.lanleria.castlesiegebase.domain.stats.EnemyHelper;
import com.lanleria.castlesiegebase.game.GameEngine;

import java.util.ArrayList;

import org.jbox2d.dynamics.World;

/**
 * Spawns enemies wave by wave. Status moves from Stopped to Running (possibly Paused), then
 * LevelFinished after the last wave, then Stopped once all enemies are gone.
 */
public class LevelEnemies
{
	//<editor-fold defaultstate="collapsed" desc="variables">
	private GameEngine parent;
	private World world;

	private GameLevel gameLevel;

	public EnemyEngineStatuses status;

	public int currentWave;
	public int currentEnemyIndex;

	private double lastSpawnTimeMs;
	private int wavePauseTimeMs; //add this pause time when jumped to next wave

	private long pausedTimeMs;

	public ArrayList<BaseEnemy> Enemies;
	//</editor-fold>

	public LevelEnemies(GameEngine parent, GameLevel gameLevel)
	{
		this.parent=parent;
		this.gameLevel=gameLevel;
		this.status=EnemyEngineStatuses.Stopped;

		this.Enemies=new ArrayList<BaseEnemy>();
	}

	public void LoadContent(ContentManager content, World world)
	{
		this.world=world;
	}

	public void Draw(JCanvas sb)
	{
		for (BaseEnemy enemy : this.Enemies)
		{
			enemy.Draw(sb);
		}
	}

	public void Update(ContentManager content, GameTime gameTime)
	{
		if (this.status==EnemyEngineStatuses.Running || this.status==EnemyEngineStatuses.LevelFinished)
		{
			//check if some enemy was killed (hit by projectile) and the start dying animation ended
			//check for enemies killed
			for(int i=this.Enemies.size()-1;i>=0;i--){
				if(this.Enemies.get(i).status==BaseEnemy.EnemyStatuses.Dead){
					this.Enemies.get(i).Dispose();
					this.Enemies.remove(i);
				}
			}

			// The level is complete only when every wave has spawned and the list is empty. An
			// empty list while Running just keeps spawning.
			if (this.Enemies.size()==0)
			{
				//if there aren't enemies alive, and the level has been finished and requirements completed: game won
				if(this.status==EnemyEngineStatuses.LevelFinished){
					this.status = EnemyEngineStatuses.Stopped;
					this.parent.LevelComplete();
					return;
				}
			}
			
			//update enemies states - also check if they are killed, and update all their actions
			for (BaseEnemy enemy : this.Enemies)
			{
				enemy.Update(gameTime);
			}
			
			// After LevelFinished, existing enemies still update but no new ones spawn.
			if(this.status==EnemyEngineStatuses.Running){
				//check if all enenies from current wave have been created, and if it's time to create the next one
				CreateNewEnemies(content, gameTime);
			}			
		}		
	}

	private void CreateNewEnemies(ContentManager content, GameTime gameTime)
	{
		//add enemies of current level
		if (this.currentWave<this.gameLevel.waves.size())
		{
			//get current wave
			GameWave wave=this.gameLevel.waves.get(currentWave);

			//check pause for next wave
			double elapsedMsFromLastSpawn=gameTime.totalMilliseconds-this.lastSpawnTimeMs;
			// The next spawn waits for both the wave pause and the respawn time. For example,
			// pause 3000 and respawn 1000 means 3000 ms.
			if (elapsedMsFromLastSpawn>wavePauseTimeMs && elapsedMsFromLastSpawn>wave.respawnTimeMs)
			{
				// The wave pause delays only the first spawn of the new wave.
				this.wavePauseTimeMs=0;
				if (this.currentEnemyIndex<wave.enemyTypes.size())
				{
					//create enemy of current type
					CSConsts.EnemyTypes enemyType=wave.enemyTypes.get(currentEnemyIndex);

					//set enemy level, if specified
					if (wave.enemyLevel>0)
					{
						// This overwrites the level-wide value. Later waves with enemyLevel 0 keep
						// the last level set.
						this.gameLevel.level=wave.enemyLevel;
					}

					SpawnEnemy(content, enemyType, this.gameLevel.level);
					this.currentEnemyIndex++;
				}

				// Checked after spawning, so the wave advances in the same tick as its last enemy.
				// A wave with no enemy types advances at once.
				if (this.currentEnemyIndex>=wave.enemyTypes.size())
				{
					//go to next wave after small pause
					NextWave(gameTime);
				}

				//update last enemy spawn time
				this.lastSpawnTimeMs=gameTime.totalMilliseconds;
			}
		}
	}

	private void SpawnEnemy(ContentManager content, CSConsts.EnemyTypes enemyType, int enemyLevel)
	{
		BaseEnemy enemy=EnemyHelper.GetEnemyByType(enemyType, enemyLevel, this.gameLevel.difficulty, this.parent,  this.world);
		// If the helper returns no enemy, nothing spawns, but the index still advances.
		if (enemy!=null)
		{
			enemy.LoadContent(content);
			this.Enemies.add(enemy);
		}
	}

	private void NextWave(GameTime gameTime)
	{
		//set pause time when jumping to next wave
		this.wavePauseTimeMs=this.gameLevel.waves.get(this.currentWave).pauseToNextWaveTimeMs;

		//gain current wave bonus gold
		CSGameContext.gameStats.GainGold(this.gameLevel.waves.get(this.currentWave).bonusGold);

		//reset current enemy index in new wave
		this.currentWave++;
		this.currentEnemyIndex=0;

		if (this.currentWave>=this.gameLevel.waves.size())
		{
			//end of level
			this.status=EnemyEngineStatuses.LevelFinished;

		}else{
			//update labels for level info - next wave
			this.parent.UpdateWave(this.currentWave);
		}
	}

	public void StartSpawningEnemies()
	{
		this.status=EnemyEngineStatuses.Running;
	}

	public void Pause()
	{
		// Only a Running engine pauses. LevelFinished keeps updating.
		if (this.status==EnemyEngineStatuses.Running)
		{
			//record last time enemy spawned, so it will be added to that time, when resumed level
			this.pausedTimeMs=System.currentTimeMillis();

			this.status=EnemyEngineStatuses.Paused;
		}
	}

	public void Resume()
	{
		if (this.status==EnemyEngineStatuses.Paused)
		{
			this.status=EnemyEngineStatuses.Running;

			//adjust last enemy spawning time
			this.lastSpawnTimeMs+=(System.currentTimeMillis()-pausedTimeMs);
		}
	}

	//<editor-fold defaultstate="collapsed" desc="enums">
	public enum EnemyEngineStatuses
	{
		Stopped,
		Paused,
		Running,
		LevelFinished
	}
	//</editor-fold>

}
