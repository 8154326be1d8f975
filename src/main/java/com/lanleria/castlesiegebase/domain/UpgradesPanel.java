/*
 * Builds and runs an upgrade shop drawn over the game screen. The constructor loads entries for
 * the castle, weapon, special and each upgradable projectile, then lays out a grid of item cells,
 * a detail area with a buy button, and a close button, and picks a first selection. Draw renders
 * from that fixed layout, and HandleInput turns taps into a selection, a purchase or a close
 * request. Each change of selection or gold goes through SelectedItemUpdated, which decides
 * whether the buy button is shown and accepted.
 */
package com.lanleria.castlesiegebase.domain;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanleria.castlesiegebase.R;
import com.lanleria.castlesiegebase.common.CSConsts.FontTypes;
import com.lanleria.castlesiegebase.common.CSGameContext;
import com.lanleria.castlesiegebase.common.CSHelper;
import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.compatib.GameTime;
import com.lanleria.castlesiegebase.compatib.JCanvas;
import com.lanleria.castlesiegebase.compatib.SpriteFont;
import com.lanleria.castlesiegebase.domain.UpgradesPanelItem.UpgradeItemTypes;
import com.lanleria.castlesiegebase.domain.stats.CastleHelper;
import com.lanleria.castlesiegebase.domain.stats.ProjectileHelper;
import com.lanleria.castlesiegebase.domain.stats.SpecialHelper;
import com.lanleria.castlesiegebase.domain.stats.UpgradeProjectile;
import com.lanleria.castlesiegebase.domain.stats.WeaponHelper;
import com.lanleria.castlesiegebase.game.GameEngine;
import com.lanleria.castlesiegebase.physics.screensystem.InputHelper;
import com.lanleria.common.ui.GesturesManager.GestureAction;
import com.lanleria.common.ui.GesturesManager.GestureTypes;
import com.lanleria.common.ui.OpacityPaint;
import com.lanleria.common.ui.Rectangle;
import com.lanleria.common.ui.ShapesHelperWP;

import java.util.ArrayList;

import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.World;

public class UpgradesPanel
{
	private GameEngine parent;
	private World world;
	
	/**
	 * Set to true only by a tap on the close button; nothing in this class reads or clears it.
	 */
	public boolean requestClose;
	
	//content:
	private ContentManager cm;
	private Bitmap backgroundBmp, infoBackgroundBmp;
	private Bitmap buttonBuyBmp, buttonCloseBmp, buttonHolderBmp, buttonHolderSelBmp, itemMaxBmp, goldBmp;
	/**
	 * Dims the whole screen behind the panel at alpha 120 of 255.
	 */
	protected OpacityPaint opacityPaint;
	private SpriteFont titleFont, infoFont;
	
	private Rectangle backgroundLocation;
	private Vector2 titlePosition;
	private Rectangle goldIconLocation;
	private Vector2 goldTextPosition;
	private Rectangle buttonCloseLocation;
	
	private Rectangle infoBackgroundLocation; //right
	private Rectangle itemsLocation; //center:
		
	private Rectangle buttonBuyLocation;
	/**
	 * True only when the selected item is below its max level and current gold covers its cost; it
	 * controls both drawing and tapping the buy button.
	 */
	private boolean buyEnabled;
	private Rectangle upgGoldLocation;
	private Vector2 upgGoldTextPosition;
	/**
	 * Vertical step between detail text lines: one measured infoFont line plus a 1% text margin.
	 */
	private float upgTextLineHeight;
	private Rectangle upgItemLocation;
	private Vector2 upgTextPosition;	
	
	public ArrayList<UpgradesPanelItem> items;
	/**
	 * Never null once the constructor ends; it matches the one item whose isSelected flag is set.
	 */
	private UpgradesPanelItem selectedItem;
	
	public UpgradesPanel(GameEngine parent, ContentManager cm, World world)
	{
		this.parent = parent;
		this.world = world;
		this.cm = cm;
		// Must run before the layout below, which reads items by index and assumes the list is not
		// empty.
		LoadItems(cm, world);
		
		backgroundBmp = cm.getBmp(R.drawable.info_frame);
		
		infoBackgroundBmp = cm.getBmp(R.drawable.info_scroll);
		buttonBuyBmp = cm.getBmp(R.drawable.button_buy);
		buttonCloseBmp = cm.getBmp(R.drawable.button_close);
		buttonHolderBmp = cm.getBmp(R.drawable.item_bg);
		buttonHolderSelBmp = cm.getBmp(R.drawable.item_upgrade_sel_bg);
		itemMaxBmp = cm.getBmp(R.drawable.item_max);
		goldBmp = cm.getBmp(R.drawable.gold);
		
		opacityPaint = new OpacityPaint();
		opacityPaint.setAlpha(120);
		
		titleFont = cm.getFont(FontTypes.SPRITEFONT_MEDIUM);
		infoFont = cm.getFont(FontTypes.SPRITEFONT_XSMALL);
		
		int margin, marginX, marginY;
		
		marginX = 8;
		marginY = 8;
		backgroundLocation = CSHelper.upgradesInfoLocation;
		Rectangle tmpRect = new Rectangle(backgroundLocation);
		
		//inner margin
		ShapesHelperWP.addInnerMarginPct(tmpRect, marginX, marginY);
		
		//title:
		Vector2 titleSize = JCanvas.MeasureString(titleFont, "Buy upgrades"); 
		titlePosition = new Vector2(tmpRect.X, tmpRect.Y);
		
		// The gold counter sits to the right of the title, two icon widths past its end; with an
		// inner width of 1000 and a title 300 wide, the icon is 50 square at X+400.
		int iconWidth = (int)(tmpRect.Width / 100f * 5);
		float tx= titlePosition.X + titleSize.X + iconWidth * 2;
		float ty = titlePosition.Y ;
		int goldMarginX = (int)(tmpRect.Width / 100f);
		int goldMarginY = (int)(tmpRect.Height / 100f);
		goldIconLocation = new Rectangle((int)tx, (int)ty + goldMarginY, iconWidth, iconWidth);
		goldTextPosition = new Vector2(goldMarginX + tx + iconWidth, (int)ty );
		

		//close button:
		float buttonProportion = (float)buttonCloseBmp.getWidth() / buttonCloseBmp.getHeight();
		// The close button takes 18% of the inner height, with its width following the bitmap's
		// aspect ratio. It is carved off the bottom and then grown by a tenth, so for a height of
		// 500 the reserved strip is 90 but the button is 99 tall.
		int buttonHeight = (int)(tmpRect.Height / 100f * 18);
		int buttonWidth = (int)(buttonHeight * buttonProportion);
		tmpRect.Height -= buttonHeight;
		buttonHeight += (int)(buttonHeight / 10f); //margin
		
		buttonCloseLocation = new Rectangle(tmpRect.X + (tmpRect.Width - buttonWidth) / 2, tmpRect.bottom(), buttonWidth, buttonHeight);
		
		//right part, info background, center part (items)
		int rightPartWidth = (int)(tmpRect.Width / 5f);
		int space = (int)(rightPartWidth / 4f);
		margin = (int)(tmpRect.Height / 100f * 2);
		infoBackgroundLocation = new Rectangle(tmpRect.X + rightPartWidth * 3, tmpRect.Y, rightPartWidth * 2 + space, tmpRect.Height);
		
		// Only the items area gives up room for the title; the info scroll keeps the full height
		// above the close button.
		tmpRect.Y += (int)(titleSize.Y + margin);
		tmpRect.Height -= (int)(titleSize.Y + margin);
		itemsLocation = new Rectangle(tmpRect.X, tmpRect.Y, rightPartWidth * 3, tmpRect.Height);
		
		margin = (int)(itemsLocation.Height / 100f * 2);
		int itemMargin = (int)(itemsLocation.Width / 100f * 2.5f);
		int rows = 3;
		int cols = 5;
		// Five columns and four gaps fill the width exactly: a width of 600 gives a 15 margin and
		// 108-wide square cells spaced 123 apart.
		int itemWidth = (int)((itemsLocation.Width - itemMargin * 4) / (float)cols);
		int itemHeight = itemWidth;
		
		int x = itemsLocation.X;
		int y = itemsLocation.Y + margin;  
		int num = 0;
		int selOffset = (int)(itemsLocation.Width / 100f * 2);
		// The first row places three cells and later rows five, so at most 13 items get a
		// location; any further items keep null rectangles.
		for(int i=0;i<rows;i++)
		{
			for(int j=0;j<cols;j++)
			{
				UpgradesPanelItem item = items.get(num);
				item.location = new Rectangle(x, y, itemWidth, itemHeight);
				item.innerLocation = new Rectangle(x + itemMargin, y + itemMargin, itemWidth - itemMargin*2, itemHeight - itemMargin*2);
				
				// The selected frame grows by 2% of the items width on each side, so a 108 cell
				// becomes 132 when the offset is 12.
				item.locationSelected = new Rectangle(x - selOffset, y - selOffset, selOffset*2 + itemWidth, selOffset*2 + itemHeight);
				item.innerLocationSelected = new Rectangle(item.locationSelected.X + itemMargin, item.locationSelected.Y + itemMargin, item.locationSelected.Width - itemMargin*2, item.locationSelected.Height - itemMargin*2);
				
				num++;
				x += itemWidth+itemMargin;//space
				if (num >= items.size()) break;
				//first row holds only three items
				if (i==0 && j >= 2) break;
			}
			if (num >= items.size()) break;
			
			x = itemsLocation.X ;
			y += itemHeight + itemMargin;
		}
		
		// The layout of the detail area starts from the info scroll rectangle.
		tmpRect = new Rectangle(infoBackgroundLocation);
		
		//background margin
		marginX = 14;
		marginY = 10;
		ShapesHelperWP.addInnerMarginPct(tmpRect, marginX, marginY);
		
		//button buy
		float buyButtonProportion = (float)buttonBuyBmp.getWidth() / buttonBuyBmp.getHeight();
		// The buy button takes 20% of the scroll's inner height, with its width following the
		// bitmap's aspect ratio, and sits in the strip cut from the bottom.
		int buyButtonHeight = (int)(tmpRect.Height / 100f * 20);
		int buyButtonWidth = (int)(buyButtonHeight * buyButtonProportion);
		tmpRect.Height -= buyButtonHeight;
		
		buttonBuyLocation = new Rectangle(tmpRect.X + (tmpRect.Width - buyButtonWidth) / 2, tmpRect.bottom(), buyButtonWidth, buyButtonHeight);
		
		
		//gold icon
		margin = (int)(tmpRect.Width / 100f * 4);
		iconWidth = (int)(tmpRect.Width / 100f * 10);
		tx = tmpRect.X + 5;
		ty = tmpRect.bottom() - iconWidth - margin;
		upgGoldLocation = new Rectangle((int)tx, (int)ty, iconWidth, iconWidth);
		upgGoldTextPosition = new Vector2(upgGoldLocation.right() + margin, upgGoldLocation.Y);
		
		//upgrade
		marginX = 5;
		marginY = 5;
		tmpRect.Height -= margin;
		tmpRect.Height -= iconWidth;
		ShapesHelperWP.addInnerMarginPct(tmpRect, marginX, marginY);
		int maxTextLines = 4;
		
		int textMarginArt = (int)(tmpRect.Height / 100f * 2);
		int textMargin = (int)(tmpRect.Height / 100f * 1);
		Vector2 txtSize = JCanvas.MeasureString(infoFont, "Attack +10% To All Weapons yYaqQ");
		// The large item icon gets whatever height is left after four text lines and their
		// margins; for a height of 300 with 20-high lines, 300-6-80-9 gives a 205 square.
		marginY = (int)(tmpRect.Height - textMarginArt - txtSize.Y * maxTextLines - textMargin*3);
		
		int itemIconWidth = marginY; //square icon 
		upgTextLineHeight = txtSize.Y + textMargin;
		
		upgItemLocation = new Rectangle(tmpRect.X + (tmpRect.Width - itemIconWidth) / 2, tmpRect.Y, itemIconWidth, itemIconWidth);
		upgTextPosition = new Vector2(tmpRect.X, upgItemLocation.bottom() + textMarginArt);
		
		// Moves each text anchor down by one line height of the font it is drawn with, after all
		// rectangles are fixed.
		Vector2 ts = JCanvas.MeasureString(titleFont, "ABCDEFGHIJKL");
		titlePosition.Y += ts.Y;
		goldTextPosition.Y += ts.Y;
		ts = JCanvas.MeasureString(infoFont, "ABCDEFGHIJKL");
		upgTextPosition.Y += ts.Y;
		upgGoldTextPosition.Y += ts.Y;
		
		//selected item
		for(UpgradesPanelItem it: items)
		{
			if (it.CanBuyUpgrade())
			{
				it.isSelected = true;
				this.selectedItem = it;
				break;
			}
		}
		if (selectedItem == null)
		{
			selectedItem = items.get(0);
			selectedItem.isSelected = true;
		}
		
		// Sets buyEnabled for the initial selection before the first Draw.
		SelectedItemUpdated();
	}
	
	/**
	 * Grid order follows insertion order: castle, weapon, special, then projectiles in the order
	 * the helper returns them. Texture names are the prefix plus the next level number.
	 */
	private void LoadItems(ContentManager cm, World world)
	{
		items = new ArrayList<UpgradesPanelItem>();
		
		//castle:
		{
			UpgradesPanelItem item = new UpgradesPanelItem();
			item.upgradeItemType = UpgradeItemTypes.CastleUpgrade;
			item.stats = CastleHelper.GetCastleUpgradeStats();
			item.texture = cm.getBmp("item_castle_level" + item.stats.nextLevel);
			items.add(item);
		}
		
		//weapon:
		{
			UpgradesPanelItem item = new UpgradesPanelItem();
			item.upgradeItemType = UpgradeItemTypes.WeaponUpgrade;
			item.stats = WeaponHelper.GetWeaponUpgradeStats();
			item.texture = cm.getBmp("item_weapon" + item.stats.nextLevel);
			items.add(item);
		}
		
		//special:
		{
			UpgradesPanelItem item = new UpgradesPanelItem();
			item.upgradeItemType = UpgradeItemTypes.SpecialUpgrade;
			item.stats = SpecialHelper.GetSpecialUpgradeStats();
			item.texture = cm.getBmp("item_special" + item.stats.nextLevel);
			items.add(item);
		}
		
		//projectiles:
		ArrayList<UpgradeProjectile> prjs = ProjectileHelper.GetUpgradeProjectiles(parent, world);
		for(UpgradeProjectile prj: prjs)
		{
			UpgradesPanelItem item = new UpgradesPanelItem();
			item.upgradeItemType = UpgradeItemTypes.ProjectileUpgrade;
			item.projectile = prj.projectile;
			item.stats = prj.stats;
			// This must run before itemTexture is read, which is otherwise taken unloaded.
			item.projectile.LoadContentForBar(cm); //icon for projectile ...
			item.texture = item.projectile.itemTexture;
			items.add(item); 
		}
	}
	
	/**
	 * Recomputes buyEnabled from the selected item and the current gold; it is called after every
	 * selection change, purchase and reload.
	 */
	private void SelectedItemUpdated()
	{
		buyEnabled = false;
		if (selectedItem != null)
		{
			if (selectedItem.CanBuyUpgrade())
			{
				buyEnabled = CSGameContext.gameStats.gold >= selectedItem.stats.upgradeCost;
			}
		}
	}
	
	
	/**
	 * There is no per-frame state; the panel changes only through input.
	 */
	public void Update(GameTime gameTime)
	{
		
	}
    
    public void Draw(JCanvas canvas)
    {
    	// Dims the full game screen before the panel is drawn on top.
    	canvas.c.drawRect(0, 0, CSHelper.gameScreenWidthPx, CSHelper.gameScreenHeightPx, opacityPaint);
    	
    	//background
    	canvas.Draw(backgroundBmp, backgroundLocation);
    	
    	//info background:
    	canvas.Draw(infoBackgroundBmp, infoBackgroundLocation);
    	
    	
    	//title, gold
    	canvas.DrawString(titleFont, "Buy upgrades", titlePosition, Color.BLACK);
    	
    	canvas.Draw(goldBmp, goldIconLocation);
    	canvas.DrawString(titleFont, "" + CSGameContext.gameStats.gold, goldTextPosition, Color.BLACK);
    	
    	//buy button
    	if (buyEnabled)
    		canvas.Draw(buttonBuyBmp, buttonBuyLocation);
    	
    	//close button
    	canvas.Draw(buttonCloseBmp, buttonCloseLocation);
    	
    	
    	//items
    	for(UpgradesPanelItem item: items)
    	{  
    		// Cells beyond the 13 placed by the constructor have no location and are skipped.
    		if (item.location != null && item.locationSelected != null)
    		{
	    		//button holder
	    		if (item.isSelected)
	    			canvas.Draw(buttonHolderSelBmp, item.locationSelected);
	    		else
	    			canvas.Draw(buttonHolderBmp, item.location);
	    		
	    		//content
	    		if (item.projectile != null && item.projectile.itemTexture != null)
	    		{
	    			if (item.isSelected)
	    				canvas.Draw(item.projectile.itemTexture, item.innerLocationSelected);
	    			else
	    				canvas.Draw(item.projectile.itemTexture, item.innerLocation);
	    		} else if (item.texture != null)
	    		{
	    			if (item.isSelected)
	    				canvas.Draw(item.texture, item.innerLocationSelected);
	    			else
	    				canvas.Draw(item.texture, item.innerLocation);
	    		}
	    		
	    		// Maxed items get the max overlay drawn over their icon.
	    		if (!item.CanBuyUpgrade())
	    		{
	    			if (item.isSelected)
	    				canvas.Draw(itemMaxBmp, item.locationSelected);
	    			else
	    				canvas.Draw(itemMaxBmp, item.location);
	    		}
    		}
    	}
    	
    	
    	if (selectedItem != null)
    	{
    		//upgrade details
    		float ty = upgTextPosition.Y;
        	   
    		if (selectedItem.projectile != null && selectedItem.projectile.itemTexture != null)
    		{
    			canvas.Draw(selectedItem.projectile.itemTexture, upgItemLocation);
    			canvas.DrawString(infoFont, "Attack: " + selectedItem.projectile.stats.attackPower, new Vector2(upgTextPosition.X, ty), Color.BLACK);
    			ty += upgTextLineHeight;
    			canvas.DrawString(infoFont, "Cooldown: " + ProjectileHelper.FormatDisplayCooldown(selectedItem.projectile.stats.coolDownMs), new Vector2(upgTextPosition.X, ty), Color.BLACK);
    			ty += upgTextLineHeight;
    		} else if (selectedItem.texture != null)
    		{
    			canvas.Draw(selectedItem.texture, upgItemLocation);
    		}
    		
    		if (!selectedItem.CanBuyUpgrade())
    			canvas.Draw(itemMaxBmp, upgItemLocation);
    		
    		
    		if (selectedItem.stats.upgradeDesc != null)
    		{
	    		for(String desc: selectedItem.stats.upgradeDesc)
	    		{
	    			canvas.DrawString(infoFont, desc, new Vector2(upgTextPosition.X, ty), Color.BLACK);
	    			ty += upgTextLineHeight;
	    		}
    		}
    		
    		//others:
    		if (selectedItem.CanBuyUpgrade())
    		{
	    		canvas.Draw(goldBmp, upgGoldLocation);
	    		canvas.DrawString(infoFont, "" + selectedItem.stats.upgradeCost, upgGoldTextPosition, Color.BLACK);
    		}
    	}
    }
    
    
    /**
     * Returns false only when the cursor is outside the panel background. Inside it, the input is
     * consumed even when there are no gestures or no tap hits anything.
     */
    public boolean HandleInput(InputHelper input, GameTime gameTime)
    {
    	Vector2 position;
    	boolean handled = true;
    	
    	if (backgroundLocation.Contains((int)input.Cursor.X, (int)input.Cursor.Y))
    	{
    		if (input.Gestures!= null && input.Gestures.size() > 0)
    		{	
    			for(GestureAction gesture: input.Gestures)
    			{
	    			if (gesture.gestureType == GestureTypes.Tap)
	    			{
	    				position = new Vector2(gesture.event1.getX(), gesture.event1.getY());
	    				
	    				// Hits are tested in this order: buy, then close, then item cells; the
	    				// first two return at once, skipping any remaining gestures.
	    				if (buyEnabled)
	    				{
	    					if (buttonBuyLocation.Contains((int)position.X, (int)position.Y))
	    					{
	    						BuyCurrentUpgrade();
	    						return handled;
	    					}
	    				}
	    					
	    				
		    			if (buttonCloseLocation.Contains((int)position.X, (int)position.Y))
		    			{
		    				CloseUpgradesPanel();
		    				return handled; 
		    			}	
		    			
		    			//item selection
		    			for(UpgradesPanelItem item: items)
		    			{
		    				// Hit testing uses the normal cell rectangle even for the enlarged
		    				// selected frame.
		    				if (item.Contains(position))
		    				{
		    					// Clearing every flag first keeps exactly one item marked
		    					// selected.
		    					for(UpgradesPanelItem it: items)
		    						it.isSelected = false;
		    					
		    					item.isSelected = true;
		    					this.selectedItem = item;
		    					
		    					SelectedItemUpdated();
		    					break;
		    				}
		    				
		    			}
	    			}
    			}
    			
    			return handled;
    		}
    	} else
    		handled = false;
    	
    	return handled;   	
    }
    
    
    
    private void BuyCurrentUpgrade()
    {
    	// buyEnabled is re-evaluated so the purchase checks the gold and level as they are now.
    	SelectedItemUpdated(); //update selected item
    	
    	if (buyEnabled)
    	{
    		//set upgrade type:
    		if (selectedItem.upgradeItemType == UpgradeItemTypes.CastleUpgrade)
    		{
    			CSGameContext.gameStats.castleLevel = selectedItem.stats.nextLevel;
    		}
    		else if (selectedItem.upgradeItemType == UpgradeItemTypes.WeaponUpgrade)
    		{
    			CSGameContext.gameStats.weaponLevel = selectedItem.stats.nextLevel;	
    		}
    		else if (selectedItem.upgradeItemType == UpgradeItemTypes.SpecialUpgrade)
    		{
    			CSGameContext.gameStats.specialLevel = selectedItem.stats.nextLevel;
    		} else // projectiles upgrade:
    		{
    			CSGameContext.gameStats.UnlockProjectile(selectedItem.projectile.projectileType, selectedItem.stats.nextLevel);
    		}
    		
    		//reduce gold:
    		CSGameContext.gameStats.gold -= selectedItem.stats.upgradeCost;
    		
    		parent.PlaySound(20);
    		
    		ReloadSelectedItem();
    	}    	
    }
    
    /**
     * Replaces the selected item's stats and texture with fresh ones from the same helpers
     * LoadItems uses, then asks the engine to refresh that part of the game.
     */
    private void ReloadSelectedItem()
    {
    	try
    	{
	    	if (selectedItem.upgradeItemType == UpgradeItemTypes.CastleUpgrade)
			{
	    		selectedItem.stats = CastleHelper.GetCastleUpgradeStats();
	    		selectedItem.texture = cm.getBmp("item_castle_level" + selectedItem.stats.nextLevel);
	    		parent.UpdateCastle();
			}
			else if (selectedItem.upgradeItemType == UpgradeItemTypes.WeaponUpgrade)
			{
				selectedItem.stats = WeaponHelper.GetWeaponUpgradeStats();
				selectedItem.texture = cm.getBmp("item_weapon" + selectedItem.stats.nextLevel);
				parent.UpdateWeapon();
			}
			else if (selectedItem.upgradeItemType == UpgradeItemTypes.SpecialUpgrade)
			{
				selectedItem.stats = SpecialHelper.GetSpecialUpgradeStats();
				selectedItem.texture = cm.getBmp("item_special" + selectedItem.stats.nextLevel);
				parent.UpdateSpecial();
			} else //projectile
			{
				//just load projectile by type:
				ArrayList<UpgradeProjectile> prjs = ProjectileHelper.GetUpgradeProjectiles(parent, world);
			    for(UpgradeProjectile prj: prjs)
			    {
			    	if (prj.projectile.projectileType == selectedItem.projectile.projectileType)
			    	{
				    	selectedItem.projectile = prj.projectile;
						selectedItem.stats = prj.stats;
						selectedItem.projectile.LoadContentForBar(cm); //icon for projectile ...
						selectedItem.texture = selectedItem.projectile.itemTexture;
						parent.UpdateProjectiles(selectedItem.projectile.projectileType);
						break;
			    	}
			    }
			}
    	} catch (Exception ex)
    	{
    		
    	} finally
    	{
    		// Runs even after a failure so the buy button reflects the possibly changed stats and
    		// gold.
    		SelectedItemUpdated(); //update upgradable/maxLevel state
    	}
    	
    }
    
    
    /**
     * Only raises the flag; the panel keeps drawing and handling input until its owner acts.
     */
    private void CloseUpgradesPanel()
    {
    	this.requestClose = true;
    }
}
