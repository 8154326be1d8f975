/*
 * Draws the in-level heads-up display (gold total, wave counter, three buttons across the top
 * centre and two arrow buttons at the top left) and turns taps into the button that was hit.
 * LoadContent must run before Draw or HandleInput, because it loads every bitmap and computes
 * every rectangle from the screen size and the bitmaps' proportions. The gold value is read from
 * CSGameContext.gameStats on each Draw. The wave number is pushed in through UpdateWave.
 */
package com.lanleria.castlesiegebase.domain;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanleria.castlesiegebase.R;
import com.lanleria.castlesiegebase.common.CSConsts;
import com.lanleria.castlesiegebase.common.CSGameContext;
import com.lanleria.castlesiegebase.common.CSHelper;
import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.compatib.GameTime;
import com.lanleria.castlesiegebase.compatib.JCanvas;
import com.lanleria.castlesiegebase.compatib.SpriteFont;
import com.lanleria.castlesiegebase.game.GameEngine;
import com.lanleria.castlesiegebase.physics.screensystem.InputHelper;
import com.lanleria.common.ui.GesturesManager;
import com.lanleria.common.ui.Rectangle;

import org.jbox2d.common.Vector2;

public class LevelInfo {
	
	private GameEngine parent;
	
	private Rectangle goldLocation;	
	private Bitmap goldBitmap;
	private Vector2 goldTextPosition;
	private int goldTextColor;
	
	private SpriteFont textFont;
		
	private Vector2 waveTextPosition;
	private int waveTextColor;
	
	private int currentWave;
	private int wavesCount;	
	
	private Rectangle buttonWeaponsLocation;
	private Rectangle buttonEnemiesLocation;
	private Rectangle buttonUpgradesLocation;
	private Rectangle buttonItemPrevLocation;
	private Rectangle buttonItemNextLocation;
	
	private Bitmap buttonWeaponsBmp;
	private Bitmap buttonEnemiesBmp;
	private Bitmap buttonUpgradesBmp;	
	private Bitmap buttonItemPrevBmp;
	private Bitmap buttonItemNextBmp;
	
	/**
	 * Result of HandleInput; None means no tap landed on any of the five buttons.
	 */
	public enum LevelInfoButtons{
		None,
		Weapons,
		Enemies,
		Upgrades,
		PrevItem,
		NextItem
	}
	
	/**
	 * wavesCount is fixed for the instance and is the denominator of the wave counter; currentWave
	 * starts at 0.
	 */
	public LevelInfo(GameEngine parent, int wavesCount){
		this.parent = parent;
		this.wavesCount = wavesCount;
	}
	
	public void LoadContent(ContentManager contentManager){
		buttonItemPrevBmp = contentManager.getBmp(R.drawable.button_arrow_left);
		buttonItemNextBmp = contentManager.getBmp(R.drawable.button_arrow_right);
		buttonWeaponsBmp = contentManager.getBmp(R.drawable.button_weapons);
		buttonEnemiesBmp = contentManager.getBmp(R.drawable.button_enemies);
		buttonUpgradesBmp = contentManager.getBmp(R.drawable.button_upgrades);		
		goldBitmap = contentManager.getBmp(R.drawable.gold);
		
		goldTextColor = Color.rgb(247, 217, 137);
		waveTextColor = Color.rgb(247, 217, 137);
		textFont = contentManager.getFont(CSConsts.FontTypes.SPRITEFONT_MEDIUM);
		
		// All three top buttons share the weapons bitmap's aspect ratio, so the enemies and
		// upgrades bitmaps are stretched to the same width.
		float buttonProps = (float)buttonWeaponsBmp.getWidth() / buttonWeaponsBmp.getHeight();
		// Top buttons are 16% of screen height; a 480 px screen gives 76 px.
		int buttonHeight = (int)((CSHelper.gameScreenHeightPx / 100f) * 16);		
		int buttonWidth = (int)(buttonHeight * buttonProps);
		// A negative Y lifts the buttons by 10% of their own height, pushing their top edge above
		// the screen; 76 px gives buttonY -7.
		int buttonY = -1 * (int)((buttonHeight / 100f) * 10);
		// The margin is 0.8% of screen width, e.g. 6 px on an 800 px screen, and is reused for
		// every gap below.
		int margin = (int)((CSHelper.gameScreenWidthPx / 100f) * 0.8f);
		
		// Width of the three buttons plus two gaps, used to centre the row.
		int buttonsWidth = buttonWidth * 3 + margin * 2;
		
		// Measuring a nine-digit sample reserves a fixed width for the gold text, so the icon does
		// not move as the amount changes.
		Vector2 textSize = JCanvas.MeasureString(textFont, "999990000");
				
		int coinIconSize = (int)(textSize.Y * 1.2f);
		// Coin icon, margin and the reserved text width together end exactly at the right screen
		// edge, since the text starts one margin past the icon.
		Vector2 goldIconPosition = new Vector2(CSHelper.gameScreenWidthPx - textSize.X - margin - coinIconSize, margin);
		this.goldLocation = new Rectangle((int)goldIconPosition.X, (int)goldIconPosition.Y, coinIconSize, coinIconSize);
		this.goldTextPosition = new Vector2(this.goldLocation.X + this.goldLocation.Width + margin, this.goldLocation.Y + textSize.Y);
		
		// The wave line is left-aligned with the coin icon and sits one text height below it.
		this.waveTextPosition = new Vector2(goldLocation.X, goldLocation.Y + coinIconSize + textSize.Y);
				
		// Centres the row; with an 800 px screen, 100 px buttons and 6 px margins, buttonsWidth is
		// 312 and x starts at 244.
		int x = CSHelper.gameScreenWidthPx / 2 - buttonsWidth / 2;
		
		this.buttonWeaponsLocation = new Rectangle(x, buttonY, buttonWidth, buttonHeight);
		x += buttonWidth + margin;
		this.buttonEnemiesLocation = new Rectangle(x, buttonY, buttonWidth, buttonHeight);
		x += buttonWidth + margin;
		this.buttonUpgradesLocation = new Rectangle(x, buttonY, buttonWidth, buttonHeight);
		
		// The arrows use their own aspect ratio and 18% of screen height, but keep the top row's
		// buttonY and start from the left margin.
		buttonProps = (float)buttonItemPrevBmp.getWidth() / buttonItemPrevBmp.getHeight();
		buttonHeight = (int)((CSHelper.gameScreenHeightPx / 100f) * 18);		
		buttonWidth = (int)(buttonHeight * buttonProps);
		
		x = margin;
		this.buttonItemPrevLocation = new Rectangle(x, buttonY, buttonWidth, buttonHeight);
		x += buttonWidth + margin;
		this.buttonItemNextLocation = new Rectangle(x, buttonY, buttonWidth, buttonHeight);			
	}
	
	public void Update(GameTime gameTime){
		
	}
	
	/**
	 * Each string is drawn twice: in black offset by one pixel as a shadow, then in its colour on
	 * top.
	 */
	public void Draw(JCanvas sb){		
		sb.Draw(this.goldBitmap, this.goldLocation);		
		
		sb.DrawString(this.textFont, "" + CSGameContext.gameStats.gold, new Vector2(this.goldTextPosition.X + 1, this.goldTextPosition.Y + 1), Color.BLACK);
		sb.DrawString(this.textFont, "" + CSGameContext.gameStats.gold, this.goldTextPosition, this.goldTextColor);
		
		// currentWave is zero-based, so UpdateWave(0) shows "Wave 1/N".
		sb.DrawString(this.textFont, "Wave " + (this.currentWave + 1) + "/" + this.wavesCount, new Vector2(this.waveTextPosition.X + 1, this.waveTextPosition.Y + 1), Color.BLACK);
		sb.DrawString(this.textFont, "Wave " + (this.currentWave + 1) + "/" + this.wavesCount, this.waveTextPosition, this.waveTextColor);
		
		//Buttons: Weapons, Enemies, Upgrades
		sb.Draw(this.buttonWeaponsBmp, buttonWeaponsLocation);
		sb.Draw(this.buttonEnemiesBmp, buttonEnemiesLocation);
		sb.Draw(this.buttonUpgradesBmp, buttonUpgradesLocation);
		
		//Arrows: Left, Right
		sb.Draw(this.buttonItemPrevBmp, buttonItemPrevLocation);
		sb.Draw(this.buttonItemNextBmp, buttonItemNextLocation);
	}
	
	public void UpdateWave(int waveNumber){
		currentWave = waveNumber;
	}
	
	/**
	 * Only Tap gestures count. Buttons are tested in a fixed order, so where rectangles overlap
	 * the earlier one wins. The first tap that hits a button returns at once, while taps that miss
	 * let later gestures in the list be checked.
	 */
	public LevelInfoButtons HandleInput(InputHelper inputHelper, GameTime gameTime){
		if(inputHelper.Gestures != null && inputHelper.Gestures.size() > 0){
			for(GesturesManager.GestureAction g : inputHelper.Gestures){
				if(g.gestureType == GesturesManager.GestureTypes.Tap){
					Vector2 cursor = new Vector2(g.event1.getX(), g.event1.getY());					
					if(this.buttonWeaponsLocation.Contains((int)cursor.X, (int)cursor.Y))
						return LevelInfoButtons.Weapons;
					else if(this.buttonEnemiesLocation.Contains((int)cursor.X, (int)cursor.Y))
						return LevelInfoButtons.Enemies;
					else if(this.buttonUpgradesLocation.Contains((int)cursor.X, (int)cursor.Y))
						return LevelInfoButtons.Upgrades;
					else if(this.buttonItemPrevLocation.Contains((int)cursor.X, (int)cursor.Y))
						return LevelInfoButtons.PrevItem;
					else if(this.buttonItemNextLocation.Contains((int)cursor.X, (int)cursor.Y))
						return LevelInfoButtons.NextItem;
				}
			}
		}
		return LevelInfoButtons.None;
	}

}
