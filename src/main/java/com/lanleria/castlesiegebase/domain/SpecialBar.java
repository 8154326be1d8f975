/*
 * Shows and drives the special-attack meter: a level-specific icon, a background bar, a fill
 * proportional to currentEnergy/maxEnergy, and a caption when full. Energy gains one per second in
 * Update and one per EnemyHit, capped at maxEnergy, and each gain rebuilds the fill through
 * StatsUpdated. A tap inside CSHelper.specialLocation while full calls GameEngine.FireSpecial and
 * resets the stats. LoadContent must run before StatsUpdated, which sizes the fill from
 * specialBarLocation.
 */
package com.lanleria.castlesiegebase.domain;

import android.graphics.Bitmap;

import com.lanleria.castlesiegebase.R;
import com.lanleria.castlesiegebase.common.CSHelper;
import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.compatib.GameTime;
import com.lanleria.castlesiegebase.compatib.JCanvas;
import com.lanleria.castlesiegebase.domain.stats.SpecialHelper;
import com.lanleria.castlesiegebase.domain.stats.SpecialStats;
import com.lanleria.castlesiegebase.game.GameEngine;
import com.lanleria.castlesiegebase.physics.screensystem.InputHelper;
import com.lanleria.common.ui.GesturesManager;
import com.lanleria.common.ui.Rectangle;

public class SpecialBar {
	
	private GameEngine parent;
	public SpecialStats stats;
	
	private Bitmap specialTextBitmap;	
	private Rectangle specialTextLocation;
	
	private Bitmap specialBackBitmap;
	private Rectangle specialBarLocation;
	
	private Bitmap specialValueBitmap;
	private Rectangle specialBarInnerLocation;
	
	private Bitmap specialIconBitmap;
	private Rectangle specialIconLocation;
	
	private Bitmap specialIconReadyBitmap;	
	
	private double lastUpdateTimeSec;
	
	public SpecialBar(GameEngine parent, int level){
		this.parent = parent;
		
		stats = SpecialHelper.GetSpecialStats(level);
	}
	
	/**
	 * Reloading alone would leave the old fill rectangle, so StatsUpdated runs after LoadContent.
	 */
	public void UpdateLevel(ContentManager contentManager, int level){
		stats = SpecialHelper.GetSpecialStats(level);
		
		LoadContent(contentManager);
		StatsUpdated();
	}
	
	public void LoadContent(ContentManager contentManager){
		specialTextBitmap = contentManager.getBmp(R.drawable.special_text);
		specialBackBitmap	= contentManager.getBmp(R.drawable.progress_bg);
		specialValueBitmap	= contentManager.getBmp(R.drawable.progress_val_blue);
		// Level 3, for instance, loads "special3" and "special3_ready".
		specialIconBitmap	= contentManager.getBmp("special" + stats.level);
		specialIconReadyBitmap = contentManager.getBmp("special" + stats.level + "_ready");
		
		// The icon is a square whose side is the area's height.
		this.specialIconLocation = new Rectangle(CSHelper.specialLocation.X, CSHelper.specialLocation.Y, CSHelper.specialLocation.Height, CSHelper.specialLocation.Height);
        // Bar starts marginX right of the icon and ends at the area's right edge. For example, area
        // X 10, width 300 and marginX 50 give bar X 60 and width 250.
        this.specialBarLocation = new Rectangle(this.specialIconLocation.X + CSHelper.specialBarMarginX, this.specialIconLocation.Y + CSHelper.specialBarMarginY, 
        										CSHelper.specialLocation.right() - (this.specialIconLocation.X + CSHelper.specialBarMarginX), CSHelper.specialLocation.Height - (CSHelper.specialBarMarginY * 2));
        
        // The caption matches the bar's height, keeps its own aspect ratio and is centred; a bar
        // at X 60 and 250 wide with a 100 px caption puts the caption at X 135.
        float textProp = (float)specialTextBitmap.getWidth() / specialTextBitmap.getHeight();
        int textHeight = this.specialBarLocation.Height;
        int textWidth = (int)(textHeight * textProp);
        this.specialTextLocation = new Rectangle(this.specialBarLocation.X + (this.specialBarLocation.Width - textWidth) / 2, this.specialBarLocation.Y + (this.specialBarLocation.Height - textHeight) / 2, textWidth, textHeight);
	}
	
	public void Draw(JCanvas sb){
		
		sb.Draw(this.specialBackBitmap, this.specialBarLocation);
		
		// The fill stays null until StatsUpdated first runs, so only the background shows before
		// then.
		if(specialBarInnerLocation != null)
			sb.Draw(this.specialValueBitmap, this.specialBarInnerLocation);
		
		if(this.stats.currentEnergy >= this.stats.maxEnergy)
			sb.Draw(this.specialTextBitmap, this.specialTextLocation);
		
		if(this.stats.currentEnergy >= this.stats.maxEnergy){
			if(this.specialIconReadyBitmap != null)
				sb.Draw(this.specialIconReadyBitmap, this.specialIconLocation, null);
		}
		else{
			if(this.specialIconBitmap != null)
				sb.Draw(this.specialIconBitmap, this.specialIconLocation, null);
		}
	}
	
	public void Update(GameTime gameTime){
		// Ticks at most once per call when a full second has passed since the last tick. The
		// timestamp advances even at full energy, so spending energy does not trigger a burst of
		// catch-up gains.
		if(gameTime.totalSeconds - lastUpdateTimeSec >= 1){
			if(this.stats.currentEnergy < this.stats.maxEnergy){
				stats.currentEnergy++;
				this.StatsUpdated();
			}
			
			lastUpdateTimeSec = gameTime.totalSeconds;
		}
	}

	public void EnemyHit(){
		if(this.stats.currentEnergy < this.stats.maxEnergy){
			stats.currentEnergy++;
			this.StatsUpdated();
		}
	}
	
	public void StatsUpdated(){
		// The fill spans the bar width minus both inner margins, scaled by the energy ratio; 250
		// px, a margin of 5 and energy 30/60 give 120 px.
		int currentWidth = (int)((float)(this.specialBarLocation.Width - CSHelper.specialInnerMargin * 2) * this.stats.currentEnergy / this.stats.maxEnergy);
        this.specialBarInnerLocation = new Rectangle(specialBarLocation.X + CSHelper.specialInnerMargin, specialBarLocation.Y + CSHelper.specialInnerMargin, currentWidth, specialBarLocation.Height - (CSHelper.specialInnerMargin * 2));
	}
	
	private void ResetSpecial(){
		//Here we have to reset all special parameters
		stats = SpecialHelper.GetSpecialStats(stats.level);
		StatsUpdated();
	}
	
	public boolean HandleInput(InputHelper inputHelper, GameTime gameTime){
		
		// Returns true whenever the cursor is inside the area, even when the meter is not full or
		// there is no tap.
		if(CSHelper.specialLocation.Contains((int)inputHelper.Cursor.X, (int)inputHelper.Cursor.Y)){
			
			if(stats.currentEnergy >= stats.maxEnergy && inputHelper.Gestures != null && inputHelper.Gestures.size() > 0){
				for(GesturesManager.GestureAction g : inputHelper.Gestures){
					// The break limits firing to one special per call, however many taps are
					// queued.
					if(g.gestureType == GesturesManager.GestureTypes.Tap){
						this.parent.FireSpecial(this.stats.level);
						this.ResetSpecial();
						break;
					}					
				}
			}
			
			return true;
		}
		
		return false;
	}
	
}
