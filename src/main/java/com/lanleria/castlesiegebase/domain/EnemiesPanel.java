/*
 * Shows a modal overlay that lists the current level's enemy types in a grid and shows the stats
 * of the selected one. The constructor loads one item per enemy type, then lays out every
 * rectangle and text anchor once. Draw and HandleInput only read those precomputed positions; taps
 * change the shared selectedItem and the isSelected flags. Closing only raises requestClose, which
 * the owner has to poll.
 */
package com.lanleria.castlesiegebase.domain;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanleria.castlesiegebase.R;
import com.lanleria.castlesiegebase.common.CSConsts;
import com.lanleria.castlesiegebase.common.CSHelper;
import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.compatib.GameTime;
import com.lanleria.castlesiegebase.compatib.JCanvas;
import com.lanleria.castlesiegebase.compatib.SpriteFont;
import com.lanleria.castlesiegebase.domain.enemies.BaseEnemy;
import com.lanleria.castlesiegebase.domain.lvl.GameLevel;
import com.lanleria.castlesiegebase.domain.stats.EnemyHelper;
import com.lanleria.castlesiegebase.domain.stats.ProjectileEffect;
import com.lanleria.castlesiegebase.domain.stats.ProjectileHelper;
import com.lanleria.castlesiegebase.game.GameEngine;
import com.lanleria.castlesiegebase.physics.screensystem.InputHelper;
import com.lanleria.common.ui.GesturesManager;
import com.lanleria.common.ui.OpacityPaint;
import com.lanleria.common.ui.Rectangle;
import com.lanleria.common.ui.ShapesHelperWP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.World;

public class EnemiesPanel {

	private GameEngine parent;
    /**
     * Projectile effects keyed by effect id; Draw looks up weakness and strength keys here to find
     * their icons.
     */
    private HashMap<Integer, ProjectileEffect> effects;
    
    private Bitmap backgroundBmp;
    private Bitmap infoBackgroundBmp;
    private Bitmap buttonCloseBmp;
    private Bitmap buttonHolderBmp;
    private Bitmap buttonHolderSelBmp;
    private Bitmap goldBmp;
    
    protected OpacityPaint opacityPaint;
    private SpriteFont titleFont;
    private SpriteFont infoFont;
    
    
    private Rectangle backgroundLocation;
    private Vector2 titlePosition;
    private Rectangle buttonCloseLocation;
    
    private Rectangle infoBackgroundLocation;
    private Rectangle itemsLocation;

    private Vector2 infoWeaknessTextPosition;
    private ArrayList<Rectangle> infoWeaknessLocations;
    private Vector2 infoStrengthTextPosition;
    private ArrayList<Rectangle> infoStrengthLocations;

    private float infoTextLineHeight;
    private Rectangle infoItemLocation;
    private Vector2 infoTextPosition;
    private Rectangle infoGoldLocation;
    private Vector2 infoGoldTextPosition;
    
    private EnemiesPanelItem selectedItem;
    
    public ArrayList<EnemiesPanelItem> items;
    public boolean requestClose;

    public EnemiesPanel(GameEngine parent, GameLevel level, ContentManager content, World world) 
    {
    	this.parent = parent;
    	LoadEnemies(level, content, world);
    	
    	effects = ProjectileHelper.GetProjectileEffects(content);
    	
    	backgroundBmp = content.getBmp(R.drawable.info_frame_small2);
    	infoBackgroundBmp = content.getBmp(R.drawable.info_scroll);
    	buttonCloseBmp = content.getBmp(R.drawable.button_close);
    	buttonHolderBmp = content.getBmp(R.drawable.item_bg);
    	buttonHolderSelBmp = content.getBmp(R.drawable.item_upgrade_sel_bg);
    	goldBmp = content.getBmp(R.drawable.gold);
    	opacityPaint = new OpacityPaint();
    	// Alpha 120 of 255 gives a translucent overlay, so the game behind stays dimly visible
    	// while the panel is open.
    	opacityPaint.setAlpha(120);
     
    	titleFont = content.getFont(CSConsts.FontTypes.SPRITEFONT_MEDIUM);
        infoFont = content.getFont(CSConsts.FontTypes.SPRITEFONT_XSMALL);
 	   
    	// The panel's outer frame; HandleInput also uses it as the area that captures input.
    	backgroundLocation = CSHelper.enemiesInfoLocation;
    	 	   
 	   Rectangle innerRect = new Rectangle(backgroundLocation);
 	   ShapesHelperWP.addInnerMarginPct(innerRect, 8, 8);
 	   
 	   Vector2 titleSize = JCanvas.MeasureString(titleFont, "Level Enemies");
 	    
 	   titlePosition = new Vector2(innerRect.X, innerRect.Y);
 	   
 	   // Close button height is 18% of the inner height, and its width keeps the bitmap's aspect
 	   // ratio; e.g. inner height 400 gives a height of 72.
 	   float closeButtonProp = (float)buttonCloseBmp.getWidth()/buttonCloseBmp.getHeight();
 	   int closeButtonHeight = (int)((float)innerRect.Height/100*18);
 	   int closeButtonWidth = (int) (closeButtonHeight * closeButtonProp);
 	   
 	   // Shrinking the inner area by the button height leaves a strip at the bottom, and the
 	   // button is placed at innerRect.bottom() inside that strip.
 	   innerRect.Height -= closeButtonHeight; //comment this line to place button over the last element
 	   // The button is then made 10% taller than the strip it took, e.g. 72 becomes 79.
 	   closeButtonHeight += closeButtonHeight/10;
 	   buttonCloseLocation = new Rectangle(
 			   (innerRect.X + (innerRect.Width - closeButtonWidth)/2), 
 			   (innerRect.bottom()), 
 			   (closeButtonWidth), 
 			   (closeButtonHeight));
	   
 	   
 	   
 	   // Width is cut into fifths: the item grid takes three and the info scroll takes two plus a
 	   // quarter of one more. With width 500, parts are 100 and 25, so the scroll starts at X+300,
 	   // is 225 wide and ends 25px past the inner area.
 	   int widthPart = (int)(innerRect.Width/5f); // 3/5 for items and 2/5 for info block
 	   int extraPart = (int)(widthPart/4f);
 	   int titleItemsMargin = (int)((float)innerRect.Height/100 * 2);
 	   
 	   // Built before the title offset below, so the info scroll spans the full height, including
 	   // the title row.
 	   infoBackgroundLocation = new Rectangle(
 			   innerRect.X + widthPart*3, 
 			   innerRect.Y, 
 			   widthPart*2 + extraPart, 
 			   innerRect.Height
 			   );
 	   
 	   // Only the item grid is pushed below the title, plus a gap of 2% of the height.
 	   innerRect.Y += (int)(titleSize.Y + titleItemsMargin);
 	   innerRect.Height -= (int)(titleSize.Y + titleItemsMargin);
 	   
 	   
 	   itemsLocation = new Rectangle(
 			  innerRect.X, 
	 		  innerRect.Y, 
	 		  widthPart*3, 
	 		  innerRect.Height
	 		  );

 
	   final int itemsMarginTop = (int)((itemsLocation.Height/100f) * 4);
	   final int itemMargin = (int)((itemsLocation.Width/100f) * 2.5);
	   final int itemsRows = 3;
	   final int itemsCols = 5;
	   // Cells are square, and four gaps separate five columns, so (width - 4 margins) / 5; e.g.
	   // width 300 and margin 7 give 54.
	   final int itemMaxWidth = (int)((float)((itemsLocation.Width - itemMargin*4))/itemsCols);
	   final int itemMaxHeight = itemMaxWidth;
	   
	   int x = itemsLocation.X;
	   int y = itemsLocation.Y + itemsMarginTop;
	   // The grid holds at most 3x5 = 15 items; items past that keep null locations, so Draw skips
	   // them and Contains never matches them. The loop reads items.get(0) first, so the level
	   // must yield at least one enemy.
	   int itemIdx = 0;
	   
	   
	   final int itemInnerMargin = (int)(itemsLocation.Width/100f * 2.5f);
	   final int selItemOffset = (int)((float)itemsLocation.Width/100 * 2);
	   
	   for (int i=0; i < itemsRows; i++) {
		   for(int j = 0; j < itemsCols; j++){
			   EnemiesPanelItem item = items.get(itemIdx);
			   // Height-to-width ratio of the sprite; it decides which side fills the cell.
			   float itemProps = (float)item.enemy.bodyTexture.getHeight()/item.enemy.bodyTexture.getWidth();
			   
			   int itemHeight;
			   int itemWidth;
			   int itemSelHeight;
			   int itemSelWidth;
			   // A tall sprite fills the cell height less the inner margins, and a wide one fills
			   // the width. E.g. a 60x120 sprite has ratio 2; with cell 100 and inner margin 10 it
			   // gets height 80 and width 40.
			   if (itemProps > 1) {
				   itemHeight = itemMaxHeight - itemInnerMargin*2; 
				   itemWidth = (int)((float)itemHeight/itemProps) ;
				   
				   // The selected sprite grows by one selItemOffset, while its frame below grows
				   // by two (one on each side), so the sprite stays inset.
				   itemSelHeight = itemMaxHeight + selItemOffset - itemInnerMargin*2; 
				   itemSelWidth = (int)((float)itemSelHeight/itemProps) ;
			   } else {
				   itemWidth = itemMaxWidth - itemInnerMargin * 2; 
				   itemHeight = (int)((float)itemWidth * itemProps);
				   
				   itemSelWidth = itemMaxWidth + selItemOffset - itemInnerMargin * 2; 
				   itemSelHeight = (int)((float)itemSelWidth * itemProps);
			   } 
			   
			   item.location = new Rectangle(x, y, itemMaxWidth, itemMaxHeight);
			   
			   item.innerLocation = new Rectangle( 
					   x + (itemMaxWidth-itemWidth)/2,
					   y +  (itemMaxHeight-itemHeight)/2,
					   itemWidth, 
					   itemHeight); 
			   
			   item.locationSelected = new Rectangle(
					   x - selItemOffset, 
					   y - selItemOffset, 
					   itemMaxWidth + selItemOffset*2, 
					   itemMaxWidth + selItemOffset*2); //square because we need border
			   
			   
			   // The selected sprite is centred inside the enlarged selected frame, not inside the
			   // normal cell.
			   item.innerLocationSelected = new Rectangle(
					   item.locationSelected.X + (item.locationSelected.Width - itemSelWidth)/2,
					   item.locationSelected.Y + (item.locationSelected.Height - itemSelHeight)/2,
					   itemSelWidth, 
					   itemSelHeight); 
			   
			   itemIdx++;
			   x += itemMaxWidth + itemMargin;
			   // Stops once every item has a cell; the same check after the inner loop leaves the
			   // row loop too.
			   if (itemIdx >= items.size()) {
				   break;
			   };
		   }
		   
		   if (itemIdx >= items.size()) {
			   break;
		   };
		   
		   x = itemsLocation.X;
		   y += itemMaxHeight + itemMargin;
	   }


 	   
	   /* INFO PANEL */
	   int strenthWeakIconSize;
	   int strenthWeakIconMargin;
	   // The info scroll is filled from the bottom up: the weakness row, then the strength row
	   // above it, then the face icon and text in what remains.
	   Rectangle infoInnerRect = new Rectangle(infoBackgroundLocation);
 	   ShapesHelperWP.addInnerMarginPct(infoInnerRect, 10, 11);
 	   
 	   strenthWeakIconSize = (int)((float)infoInnerRect.Height/100 * 9);
 	   strenthWeakIconMargin = strenthWeakIconSize / 7;
 	   
 	   int killGoldIconSize = strenthWeakIconSize;
 	   
 	   int infoMarginY;
 	   int infoMarginX;
 	   
 	   infoMarginY = (int)((float)infoInnerRect.Height/100 * 1);
 	   infoMarginX = (int)((float)infoInnerRect.Width/100 * 2.5f);
 	   
 	   int weakX = infoInnerRect.X + infoMarginX;
 	   // The weakness row sits one icon height plus a small margin above the bottom of the
 	   // scroll's inner area.
 	   int weakY = infoInnerRect.bottom() - strenthWeakIconSize - infoMarginY;
 	   
 	   infoWeaknessTextPosition = new Vector2(
			   weakX, 
			   weakY
			   );
	   
	   Vector2 weakSize = JCanvas.MeasureString(infoFont, "Weakness: ");
	   // Icons start after the measured label width plus 3px. The label is measured with a
	   // trailing space, while Draw prints it without one.
	   weakX = (int)(infoWeaknessTextPosition.X + weakSize.X + 3);
	   
	   infoWeaknessLocations = new ArrayList<Rectangle>();
	   // Ten icon slots are laid out; Draw shows no more than ten weaknesses.
	   for (int i = 0; i < 10; i++){
		   infoWeaknessLocations.add(new Rectangle(weakX, weakY, strenthWeakIconSize, strenthWeakIconSize));
		   weakX += strenthWeakIconSize + strenthWeakIconMargin;
	   }
	   
	   
	   // Removes the weakness row from the free area, so the strength row is placed directly above
	   // it.
	   infoInnerRect.Height -= infoMarginY;
	   infoInnerRect.Height -= strenthWeakIconSize;
	   
	   int strengthX = infoInnerRect.X + infoMarginX;
 	   int strengthY = infoInnerRect.bottom() - strenthWeakIconSize - infoMarginY;
 	   infoStrengthTextPosition = new Vector2(
			   strengthX, 
			   strengthY
			   );
	   
	   Vector2 strengthSize = JCanvas.MeasureString(infoFont, "Strength: ");
	   strengthX = (int)(infoStrengthTextPosition.X + strengthSize.X + 3);
	   
	   infoStrengthLocations = new ArrayList<Rectangle>();
	   for (int i = 0; i < 10; i++){
		   infoStrengthLocations.add(new Rectangle(strengthX, strengthY, strenthWeakIconSize, strenthWeakIconSize));
		   strengthX += strenthWeakIconSize + strenthWeakIconMargin;
	   }
	   
	   // Removes the strength row too, so the face icon and text cannot overlap either row.
	   infoInnerRect.Height -= infoMarginY;
	   infoInnerRect.Height -= strenthWeakIconSize;
	   
 	   
	   ShapesHelperWP.addInnerMarginPct(infoInnerRect, 5, 5);
	   
	   /*GOld kill icon*/
	   int maxTextRows = 4;
	   int upgIconHeight;
	   int upgIconWidth;
	   int iconTextMargin = (int)(infoInnerRect.Height/100f * 2);
	   int textMargin = (int)(infoInnerRect.Height/100f);
	   
	   // A sample string with tall and descending letters gives the line height used for every
	   // info text row.
	   Vector2 infoSize = JCanvas.MeasureString(infoFont, "Attack +10% HP 123450 yYaqQ");
	   // The face icon gets whatever height is left after the icon-to-text gap, four text rows and
	   // three text margins; the icon is square.
	   upgIconHeight = (int)(infoInnerRect.Height - iconTextMargin - infoSize.Y*maxTextRows - textMargin*3);
	   upgIconWidth = upgIconHeight;
	   infoTextLineHeight = infoSize.Y + textMargin;
	   infoItemLocation = new Rectangle(infoInnerRect.X, infoInnerRect.Y, upgIconWidth, upgIconHeight);
	   infoTextPosition = new Vector2(
			   infoInnerRect.X,
			   infoItemLocation.bottom() + iconTextMargin
			   );
	   // The gold-per-kill icon sits to the right of the face icon, aligned with its top, and its
	   // value text follows the icon.
	   int goldX = infoItemLocation.right() + infoMarginX*2;
	   int goldY = infoItemLocation.Y;
	   infoGoldLocation = new Rectangle(goldX, goldY, killGoldIconSize, killGoldIconSize);
	   infoGoldTextPosition = new Vector2(infoGoldLocation.right() + infoMarginX, infoGoldLocation.Y);
	   
	   // The first item starts selected, so the info area always has an enemy to show.
	   selectedItem = items.get(0);
	   selectedItem.isSelected = true;
	   
	   
	   // FIX PLACEMENTS
	   Vector2 ts = JCanvas.MeasureString(titleFont, "ABCDEFGHIJKL");
	   // The layout above treats text anchors as top-left corners; each is moved down by one
	   // measured line height of its font before drawing.
	   titlePosition.Y += ts.Y;
	   
	   ts = JCanvas.MeasureString(infoFont, "ABCDEFGHIJKL");
	   infoGoldTextPosition.Y += ts.Y;
	   infoWeaknessTextPosition.Y += ts.Y;
	   infoStrengthTextPosition.Y += ts.Y;
	   infoTextPosition.Y += ts.Y;
	   
    }
    
    /**
     * Builds one panel item per enemy type the level reports, in that order. Types for which no
     * enemy is built are dropped, so there can be fewer items than types.
     */
    private void LoadEnemies(GameLevel level, ContentManager content, World world) {
    	items = new ArrayList<>();
    	ArrayList<CSConsts.EnemyTypes> enemyTypes = EnemyHelper.GetLevelEnemyTypes(level);
    	
    	for (CSConsts.EnemyTypes enemyType : enemyTypes) {
    		BaseEnemy enemy = EnemyHelper.GetEnemyByType(enemyType, level.level, level.difficulty, parent, world);
    		if (enemy != null) {
    			// Loads only the content the panel needs to show this enemy.
    			enemy.LoadContentForInfo(content);
	   			items.add(new EnemiesPanelItem(enemy));
    		}
    	}
    }

	public void Update(GameTime gameTime) 
    {

    }

	public void Draw(JCanvas sb)	
    {
		// Dims the whole game screen before the panel is drawn on top of it.
		sb.c.drawRect(0,0, CSHelper.gameScreenWidthPx, CSHelper.gameScreenHeightPx, opacityPaint);
    	sb.Draw(backgroundBmp, backgroundLocation);
    	sb.Draw(infoBackgroundBmp, infoBackgroundLocation);
    	sb.DrawString(titleFont, "Level Enemies", titlePosition, Color.BLACK);
    	sb.Draw(buttonCloseBmp, buttonCloseLocation);
    	
    	// Selected items use the enlarged frame and sprite rectangles, and the rest use the normal
    	// ones.
    	for (EnemiesPanelItem item : items) {
    		if (item.location == null || item.locationSelected == null) {
    			continue;
    		}
    		if (item.isSelected) {
    			sb.Draw(buttonHolderSelBmp, item.locationSelected);
    		} else {
    			sb.Draw(buttonHolderBmp, item.location);
    		}
    		if (item.enemy != null && item.enemy.bodyTexture != null) {
    			if (item.isSelected) {
    				sb.Draw(item.enemy.bodyTexture, item.innerLocationSelected);
    			} else {
    				sb.Draw(item.enemy.bodyTexture, item.innerLocation);
    			}
    			
    		}
    	}
    	
    	if (selectedItem != null) {
    		// Text rows start at the shifted text anchor, and each row moves down by
    		// infoTextLineHeight.
    		float y = infoTextPosition.Y;
        	if(selectedItem.enemy != null && selectedItem.enemy.faceTexture != null) {
        		sb.Draw(selectedItem.enemy.faceTexture, infoItemLocation);
        	}
        	
        	
    		sb.Draw(goldBmp, infoGoldLocation);
    		sb.DrawString(infoFont, "" + selectedItem.enemy.stats.goldPerKill, infoGoldTextPosition, Color.BLACK);
    		
    		
    		//WEAKNESS
	    	if (selectedItem.enemy.stats.weakness != null && selectedItem.enemy.stats.weakness.size() > 0) {
				sb.DrawString(infoFont, "Weakness:", infoWeaknessTextPosition, Color.BLACK);
				// Only the keys of the weakness map are used; each key picks an effect icon, and
				// slots past the tenth are skipped.
				Set<Integer> weaknessSet = selectedItem.enemy.stats.weakness.keySet();
				Object[] weakness =  weaknessSet.toArray();
				for(int i = 0; i < weakness.length; i++) {
					if (i < infoWeaknessLocations.size()){
						ProjectileEffect effect = effects.get(weakness[i]);
						if (effect.texture != null) {
							sb.Draw(effect.texture, infoWeaknessLocations.get(i));
						}
					}
				}
			}
	    	
	    	//STRENGTH
	    	if (selectedItem.enemy.stats.strength != null && selectedItem.enemy.stats.strength.size() > 0) {
	    		sb.DrawString(infoFont, "Strength:", infoStrengthTextPosition, Color.BLACK);
				// Works like the weakness row, using the strength map's keys and its own ten
				// slots.
				Set<Integer> strengthSet = selectedItem.enemy.stats.strength.keySet();
				Object[] strength =  strengthSet.toArray();
				for(int i = 0; i < strength.length; i++) {
					if (i < infoStrengthLocations.size()){
						ProjectileEffect effect = effects.get(strength[i]);
						if (effect.texture != null) {
							sb.Draw(effect.texture, infoStrengthLocations.get(i));
						}
					}
				}
			}
	    	
    		
    		// Draws three rows, Attack, Speed and HP, though the layout reserves height for four.
    		sb.DrawString(infoFont, 
    				"Attack: " + selectedItem.enemy.stats.attackPower,  
					new Vector2(infoTextPosition.X, y),
					Color.BLACK);
    		y += infoTextLineHeight;
    		
    		
    		sb.DrawString(infoFont, 
    				"Speed: " + ProjectileHelper.FormatDisplaySpeed(selectedItem.enemy.stats.speedFactor),  
					new Vector2(infoTextPosition.X, y),
					Color.BLACK);
    		y += infoTextLineHeight;
			

    		sb.DrawString(infoFont, 
    				"HP: " + selectedItem.enemy.stats.maxEnergy,  
					new Vector2(infoTextPosition.X, y),
					Color.BLACK);
    		y += infoTextLineHeight;
        	
    	}
		

    }


	/**
	 * Returns true whenever the cursor is inside the panel frame, even with no gestures, so the
	 * caller can stop passing input to the game behind; it returns false outside the frame.
	 */
	public boolean HandleInput(InputHelper input, GameTime gameTime) 
	{
		if(backgroundLocation.Contains((int)input.Cursor.X, (int)input.Cursor.Y))
        {
        	if (input.Gestures == null || input.Gestures.size() <= 0) 
        	{
        		return true;
        	}
        	
        	// Only taps are handled. Each tap is tested first against the close button, then
        	// against the item cells.
        	for (GesturesManager.GestureAction gesture : input.Gestures) 
        	{
    			if (gesture.gestureType ==  GesturesManager.GestureTypes.Tap) 
    			{
    				Vector2 position = new Vector2(gesture.event1.getX(), gesture.event1.getY());
    				if (buttonCloseLocation.Contains((int)position.X, (int)position.Y))
    				{
    					// Returns at once, so later gestures in the same batch are not processed.
    					ClosePanel();
    					return true;
    				}	
    				
    				
    				for (EnemiesPanelItem item : items) 
    				{
    					if (item.Contains(position))
    					{
    						// Clears every flag before setting the tapped one, so only one item is
    						// ever shown as selected.
    						for (EnemiesPanelItem it : items) {
    							it.isSelected = false;
    						}
    						
    						item.isSelected = true;
    						this.selectedItem = item;
    						break;
    					}
    				}
    			}
    		}
    		
    		return true;
        }
		
		return false;
	}
	
	private void ClosePanel() 
	{
		// Only raises the flag; the panel's owner has to poll requestClose and remove the panel
		// itself.
		requestClose = true;
	}

}
