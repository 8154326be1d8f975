/*
 * Builds and draws a modal overlay that lists the projectiles from the items bar and shows details
 * for one selected projectile. The constructor does all layout once. It cuts the fixed
 * weapons-info rectangle into a title, a close button, a 5-by-3 grid of slots on the left and an
 * info scroll on the right, and stores each slot's rectangles on its WeaponsPanelItem. Draw only
 * reads those rectangles and selectedItem. HandleInput changes the selection flags and sets the
 * public requestClose flag instead of closing anything itself.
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
import com.lanleria.castlesiegebase.domain.stats.ProjectileHelper;
import com.lanleria.castlesiegebase.game.GameEngine;
import com.lanleria.castlesiegebase.physics.screensystem.InputHelper;
import com.lanleria.common.ui.GesturesManager;
import com.lanleria.common.ui.OpacityPaint;
import com.lanleria.common.ui.Rectangle;
import com.lanleria.common.ui.ShapesHelperWP;

import java.util.ArrayList;

import org.jbox2d.common.Vector2;

public class WeaponsPanel {
	/**
	 * Number of description rows reserved in the info pane. Draw advances y for all four even when
	 * descriptions has fewer entries, so the Attack and Cooldown lines sit at the same height for
	 * every weapon.
	 */
	protected static final int FIXED_TEXT_LINES = 4;
    public ArrayList<WeaponsPanelItem> items;
    public boolean requestClose;
    
    private GameEngine parent;

    private Bitmap backgroundBmp;
    private Bitmap infoBackgroundBmp;
    private Bitmap buttonCloseBmp;
    private Bitmap buttonHolderBmp;
    private Bitmap buttonHolderSelBmp;
    protected OpacityPaint opacityPaint;

    private SpriteFont titleFont;
    private SpriteFont infoFont;
    private Rectangle backgroundLocation;
    private Vector2 titlePosition;
    private Rectangle buttonCloseLocation;
    private Rectangle infoBackgroundLocation;
    private Rectangle itemsLocation;

	private float infoTextLineHeight;
	private Rectangle infoItemLocation;
	private Vector2 infoTextPosition;

    private WeaponsPanelItem selectedItem;

    public WeaponsPanel(GameEngine parent, ContentManager cm, ArrayList<ItemsBarItem> barItems) {
        this.parent = parent;
        // Must run before the layout below, because the slot grid and the default selection both
        // read items.
        LoadItems(barItems);

        //Load bitmaps and fonts
        backgroundBmp = cm.getBmp(R.drawable.info_frame_small3);
        infoBackgroundBmp = cm.getBmp(R.drawable.info_scroll);
        buttonCloseBmp = cm.getBmp(R.drawable.button_close);
        buttonHolderBmp = cm.getBmp(R.drawable.item_bg);
        buttonHolderSelBmp = cm.getBmp(R.drawable.item_upgrade_sel_bg);

        opacityPaint = new OpacityPaint();
        // Draw fills the whole game screen with this paint at alpha 120 of 255 to dim what lies
        // behind the panel.
        opacityPaint.setAlpha(120);

        titleFont = cm.getFont(CSConsts.FontTypes.SPRITEFONT_MEDIUM);
        infoFont = cm.getFont(CSConsts.FontTypes.SPRITEFONT_XSMALL);

        //Calculate orientation and size of the display items
        backgroundLocation = CSHelper.weaponsInfoLocation;
        Rectangle innerRect = new Rectangle(backgroundLocation);
        ShapesHelperWP.addInnerMarginPct(innerRect, 8, 8);

        //1. Title: "Weapons Info"
        Vector2 titleSize = JCanvas.MeasureString(titleFont, "Weapons Info");
        titlePosition = new Vector2(innerRect.X, innerRect.Y);

        //2. Close button, centered below the remaining area, 18% of the inner height
        float closeButtonProp = (float)buttonCloseBmp.getWidth()  / (float)buttonCloseBmp.getHeight();
        // With an inner height of 400, the button is 72 high, and innerRect shrinks to 328. The
        // button height then grows by a tenth to 79, so the button runs 7 past the original inner
        // bottom.
        int closeButtonHeight = (int)((float)innerRect.Height / 100f * 18f);
        int closeButtonWidth = (int)(closeButtonHeight * closeButtonProp);
        innerRect.Height -= closeButtonHeight;
        closeButtonHeight = closeButtonHeight + (int)(closeButtonHeight / 10f);
        buttonCloseLocation = new Rectangle(innerRect.X + (innerRect.Width - closeButtonWidth) / 2, innerRect.bottom(), closeButtonWidth, closeButtonHeight);

        //3. On the right 40% of the panel, will be the weapon info, with image and text describing weapon properties (attack, cooldown, etc.)
        int widthPart = (int)(innerRect.Width / 5f);
        int extraPart = (int)(widthPart / 4f);
        int titleItemsMargin = (int)((float)innerRect.Height / 100f * 2f);
        infoBackgroundLocation = new Rectangle(
        		innerRect.X + widthPart * 3, innerRect.Y, 
        		widthPart * 2 + extraPart, innerRect.Height);
        
        //4. The rest of the 60% of the panel is for the items
        innerRect.Y += (int)(titleSize.Y + titleItemsMargin);		//account for the title height
        innerRect.Height -= (int)(titleSize.Y + titleItemsMargin);
        itemsLocation = new Rectangle(innerRect.X, innerRect.Y, widthPart * 3, innerRect.Height);

        int itemsMarginTop = (int)((float)itemsLocation.Height / 100f * 4f);
        int itemMargin = (int)((float)itemsLocation.Width / 100f * 2.5);
        int itemsRows = 3;
        int itemsCols = 5;
        // Five square slots and four margins fill the column. At width 300 the margin is 7 and
        // each slot is (300-28)/5 = 54.
        int itemWidth = (int)((float)(itemsLocation.Width - itemMargin * (itemsCols - 1)) / itemsCols);
        int itemHeight = itemWidth;
        int x = itemsLocation.X;
        int y = itemsLocation.Y + itemsMarginTop;
        int itemIdx = 0;
        int itemInnerMargin = (int)((float)itemsLocation.Width / 100f * 2.5f);
        // Selected rectangles grow by this offset on every side, so a selected slot spills into
        // the margins around it.
        int selItemOffset = (int)((float)itemsLocation.Width / 100f * 2f);
        // At most 15 slots get a layout. The isEmpty test prevents items.get(0) on an empty list,
        // and both breaks stop once every item is placed. Items past 15 keep null rectangles.
        for (int i = 0; i < itemsRows && !items.isEmpty(); i++) {
			for (int j = 0; j < itemsCols; j++) {
				WeaponsPanelItem item = items.get(itemIdx);
				item.location = new Rectangle(x, y, itemWidth, itemHeight);
				item.innerLocation = new Rectangle(
						x + itemInnerMargin, 
						y + itemInnerMargin, 
						itemWidth - itemInnerMargin * 2, 
						itemHeight - itemInnerMargin * 2);

				item.locationSelected = new Rectangle(x - selItemOffset, y - selItemOffset, itemWidth + selItemOffset * 2, itemHeight + selItemOffset * 2);
				item.innerLocationSelected = new Rectangle(
						item.locationSelected.X + itemInnerMargin, 
						item.locationSelected.Y + itemInnerMargin, 
						item.locationSelected.Width - itemInnerMargin * 2, 
						item.locationSelected.Height - itemInnerMargin * 2);
				itemIdx++;
				x += itemWidth + itemMargin;
				if (itemIdx >= items.size()) {
					break;
				}
			}
			if (itemIdx >= items.size()) {
				break;
			}
			x = itemsLocation.X;
			y += itemHeight + itemMargin;
		}

        Rectangle infoInnerRect = new Rectangle(infoBackgroundLocation);
        ShapesHelperWP.addInnerMarginPct(infoInnerRect, 14, 10);
        ShapesHelperWP.addInnerMarginPct(infoInnerRect, 4, 4);

        int maxTextRows = 6;
        int iconTextMargin = (int)((float)infoInnerRect.Height / 100f * 2f);
		int textMargin = (int)((float)infoInnerRect.Height / 100f * 1f);
        Vector2 infoSize = JCanvas.MeasureString(infoFont, "Attack +10% To All Weapons yYaqQ");
        // The icon takes whatever height is left after six text rows, five gaps and the
        // icon-to-text margin. Six matches what Draw prints: four description rows plus Attack and
        // Cooldown.
        int upgIconHeight = (int)(infoInnerRect.Height - iconTextMargin - infoSize.Y * maxTextRows - textMargin * (5));
        int upgIconWidth = upgIconHeight;

		infoTextLineHeight = infoSize.Y + textMargin;
        infoItemLocation = new Rectangle(infoInnerRect.X + (infoInnerRect.Width - upgIconWidth) / 2, infoInnerRect.Y, upgIconWidth, upgIconHeight);
        infoTextPosition = new Vector2(infoInnerRect.X, infoItemLocation.bottom() + iconTextMargin);

        //get the first item as default item. if there is no item, it'll be null
        selectedItem = items.isEmpty() ? null : items.get(0);
        if (selectedItem != null) {
            selectedItem.isSelected = true;
        }

        //adjust texts to work with the origin of the Draw() functions, as opposed to the top-left
        Vector2 ts = JCanvas.MeasureString(titleFont, "ABCDEFGHIJKL");
        titlePosition.Y += ts.Y;
        ts = JCanvas.MeasureString(infoFont, "ABCDEFGHIJKL");
        infoTextPosition.Y += ts.Y;
    }

    private void LoadItems(ArrayList<ItemsBarItem> barItems) {
        items = new ArrayList<WeaponsPanelItem>();
        for (ItemsBarItem barItem : barItems) {
            if (barItem != null && barItem.projectile != null) {
                WeaponsPanelItem item = new WeaponsPanelItem();
                item.projectile = barItem.projectile;
                items.add(item);
            }
        }
    }

    public void Update(GameTime gameTime) {
 
    }

    public void Draw(JCanvas sb) {
        // The dimming layer is drawn first so the panel and slots appear on top of it.
        sb.c.drawRect(0, 0, CSHelper.gameScreenWidthPx, CSHelper.gameScreenHeightPx, opacityPaint);

        sb.Draw(backgroundBmp, backgroundLocation);
        sb.Draw(infoBackgroundBmp, infoBackgroundLocation);
        sb.DrawString(titleFont, "Weapons Info", titlePosition, Color.BLACK);
		sb.Draw(buttonCloseBmp, buttonCloseLocation);
        
        for (WeaponsPanelItem item : items) {
        	// Skips slots the constructor did not lay out, which are those beyond the first
        	// fifteen.
        	if (item.location == null || item.locationSelected == null) {
        		continue;
        	}
        	// A selected slot uses its enlarged rectangles and a different holder bitmap.
        	if (item.isSelected) {
        		sb.Draw(buttonHolderSelBmp, item.locationSelected);
			} else {
				sb.Draw(buttonHolderBmp, item.location);
			}
        	if (item.projectile != null && item.projectile.itemTexture != null) {
        		if (item.isSelected) {
        			sb.Draw(item.projectile.itemTexture, item.innerLocationSelected);
				} else {
					sb.Draw(item.projectile.itemTexture, item.innerLocation);
				}
        	}
        }

        if (selectedItem == null) {
			return;
		}

		float y = infoTextPosition.Y;

		// Without an item texture, the whole info pane (icon, descriptions and stats) is left
		// empty. Passing this check also guarantees projectile is non-null for the stats reads
		// below.
		if (selectedItem.projectile != null && selectedItem.projectile.itemTexture != null) {
			sb.Draw(selectedItem.projectile.itemTexture, infoItemLocation);

			//for each line
			for (int i = 0; i < FIXED_TEXT_LINES; i++) {
				// Missing or short descriptions leave blank rows rather than shifting the stats
				// up.
				if (selectedItem.projectile.stats.descriptions != null && i < selectedItem.projectile.stats.descriptions.length) {
					sb.DrawString(infoFont, selectedItem.projectile.stats.descriptions[i], new Vector2(infoTextPosition.X, y), Color.BLACK);
				}
				y += infoTextLineHeight;
			}

			sb.DrawString(infoFont, "Attack: " + selectedItem.projectile.stats.attackPower, new Vector2(infoTextPosition.X, y), Color.BLACK);
			y += infoTextLineHeight;
			sb.DrawString(infoFont, "Cooldown: " + ProjectileHelper.FormatDisplayCooldown(selectedItem.projectile.stats.coolDownMs), new Vector2(infoTextPosition.X, y), Color.BLACK);
			y += infoTextLineHeight;
		}
    }

    public boolean HandleInput(InputHelper input, GameTime gameTime) {
        // Only a cursor inside the panel counts. Tap positions come from each gesture's event
        // rather than from the cursor, so they are tested separately below.
        if (backgroundLocation.Contains((int)input.Cursor.X, (int)input.Cursor.Y)) {
            if (input.Gestures != null && input.Gestures.size() > 0) {
                for (GesturesManager.GestureAction gesture : input.Gestures) {
                    if (gesture.gestureType == GesturesManager.GestureTypes.Tap) {
                        Vector2 position = new Vector2(gesture.event1.getX(), gesture.event1.getY());
                        // The close button is tested before the slots. Returning here ignores any
                        // remaining gestures in the same frame.
                        if (buttonCloseLocation.Contains((int)position.X, (int)position.Y)) {
                            ClosePanel();
                            return true;
                        }
                        else {
                            for (WeaponsPanelItem item : items) {
                            	if (item.Contains(position)) {
                            		// All flags are cleared first so exactly one slot is marked
                            		// selected. The outer break stops at the first slot hit.
                            		for (WeaponsPanelItem it : items) {
										it.isSelected = false;
									}
                            		item.isSelected = true;
                            		selectedItem = item;
                            		break;
                            	}
                            }
                        }
                    }
                }
            }

            // Returning true even when no tap landed on anything keeps input over the panel from
            // reaching the game. false outside the panel lets it through.
            return true; //the panel takes all input over it
        }
        return false;
    }

    private void ClosePanel() {
        // Only raises the flag; nothing here hides the panel or stops it from drawing.
        requestClose = true;
    }
}
