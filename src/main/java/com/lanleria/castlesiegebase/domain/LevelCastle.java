/*
 * Holds the castle's stats for a level, draws its texture and reacts to enemy hits by lowering
 * energy and starting a short horizontal shake. HitByEnemy starts the shake, Update steps its
 * offset on a timer and ends it after the total time, and Draw applies the offset. Draw shows
 * nothing until LoadContent has picked a texture from stats.level.
 */
package com.lanleria.castlesiegebase.domain;

import android.graphics.Bitmap;

import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.compatib.GameTime;
import com.lanleria.castlesiegebase.compatib.JCanvas;
import com.lanleria.castlesiegebase.domain.enemies.BaseEnemy;
import com.lanleria.castlesiegebase.domain.stats.CastleHelper;
import com.lanleria.castlesiegebase.domain.stats.CastleStats;
import com.lanleria.castlesiegebase.game.GameEngine;
import com.lanleria.common.ui.Rectangle;

public class LevelCastle
{
	//<editor-fold defaultstate="collapsed" desc="variables">
	private GameEngine parent;
	public LevelCastleStatuses status;

	private static final int SHAKE_TIME_MS=40;
	private static final int SHAKE_TOTAL_TIME_MS=650;
	private static final int MAX_SHAKE_X=2;

	private Rectangle location;
	private Bitmap texture;

	public CastleStats stats;

	private int shakeFactor;
	private int shakeX;
	private long shakeStartTimeMs;
	private long shakeLastTimeMs;
	//</editor-fold>

	public LevelCastle(GameEngine parent, Rectangle location, int level)
	{
		this.parent=parent;
		this.location=location;

		this.stats=CastleHelper.GetCastleStats(level);
	}

	public void UpdateLevel(ContentManager content, int level)
	{
		this.stats=CastleHelper.GetCastleStats(level);

		this.LoadContent(content);
	}

	public void LoadContent(ContentManager content)
	{
		// Resetting to Normal here also ends any shake in progress when the level changes.
		this.status=LevelCastleStatuses.Normal;
		// The texture name comes from the level number, so level 3 loads "castle_level3".
		this.texture=content.getBmp("castle_level"+this.stats.level);
	}

	public void Update(GameTime gameTime)
	{
		//check for shake end
		if (this.status==LevelCastleStatuses.Shaking)
		{
			long curTimeMs=System.currentTimeMillis();
			if (curTimeMs-this.shakeStartTimeMs>SHAKE_TOTAL_TIME_MS)
			{
				this.status=LevelCastleStatuses.Normal;
			}
			else
			{
				//shake if needed
				if (curTimeMs-this.shakeLastTimeMs>SHAKE_TIME_MS)
				{
					// With the factor starting at 2, the offset goes 2, then 4 is over the limit,
					// so the factor flips and the offset drops to 0, then -2, then 0, then 2.
					this.shakeX+=this.shakeFactor;
					if (this.shakeX>MAX_SHAKE_X || this.shakeX<-MAX_SHAKE_X)
					{
						this.shakeFactor=-this.shakeFactor;
						this.shakeX+=this.shakeFactor*2;
					}

					this.shakeLastTimeMs=curTimeMs;
				}
			}
		}
	}

	public void Draw(JCanvas sb)
	{
		if (this.texture!=null)
		{
			// Works on a copy so the shake offset never moves the stored location.
			Rectangle loc=new Rectangle(this.location);
			if (this.status==LevelCastleStatuses.Shaking) loc.X+=this.shakeX;

			sb.Draw(this.texture, loc);
		}
	}

	public void HitByEnemy(BaseEnemy enemy, int attackPower)
	{
		this.shakeStartTimeMs=System.currentTimeMillis();
		// Zero makes the first Update after a hit step the shake at once.
		this.shakeLastTimeMs=0;
		this.shakeFactor=MAX_SHAKE_X;
		this.status=LevelCastleStatuses.Shaking;

		//decrease castle stats
		this.stats.currentEnergy-=(attackPower);
		// Energy is clamped so it never goes below zero.
		if (this.stats.currentEnergy<0) this.stats.currentEnergy=0;
	}

	//<editor-fold defaultstate="collapsed" desc="enums">
	public enum LevelCastleStatuses
	{
		Normal,
		Shaking
	}
	//</editor-fold>
}
