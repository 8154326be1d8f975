package com.lanleria.castlesiegebase.common;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.lanleria.castlesiegebase.game.GameView;
import com.lanleria.common.ui.Rectangle;

/**
 * Screen size, the scaling of the 800x480 world to it, and the HUD layout. Every rectangle and
 * margin here is in real screen px, since the HUD is drawn unscaled.
 */
public class CSHelper {
	private static final float HDPI_WIDTH = 800f;
	private static final float HDPI_HEIGHT = 480f;
	
	public static int gameScreenWidthPx;
	public static int gameScreenHeightPx;
	
	public static boolean performScaling;
	public static float scaleFromHdpiX;
	public static float scaleFromHdpiY;
	
	public static Rectangle castleStatsLocation;
	public static int castleStatsBarMarginX;
	public static int castleStatsBarMarginY;
	public static int castleStatsInnerMargin;
	
	public static Rectangle specialLocation;
	public static int specialBarMarginX;
	public static int specialBarMarginY;
	public static int specialInnerMargin;
	
	public static Rectangle itemsBarLocation;
	public static int itemsBarItemSize;
	public static int itemsBarInnerMargin;
	public static int itemsBarItemMarginX;
	public static int itemsBarSelectedExtraSize;
	public static int itemsBarSelectedItemOffset;
	
	public static Rectangle weaponsInfoLocation;
	public static Rectangle enemiesInfoLocation;
	public static Rectangle upgradesInfoLocation;
	
	/**
	 * Runs before the game layout is set, so it can only use the display size.
	 */
	public static void init(Activity a){
		DisplayMetrics dm = a.getResources().getDisplayMetrics();
		setScreenSize(dm.widthPixels, dm.heightPixels);
	}
	
	/**
	 * Runs once the game view has its size, each time its surface is created.
	 */
	public static void initGame(Context ctx, GameView view){
		setScreenSize(view.getWidth(), view.getHeight());
	}
	
	/**
	 * One leaderboard mode per story difficulty (0 to 3), and 4 for wave mode.
	 */
	public static int GetScoreGameMode(int gameMode, int difficulty){
		if (gameMode == 0)
			return difficulty;
		else
			return 4;
	}
	
	/**
	 * Lays out the HUD around LevelInfo's own controls: the arrows at the top left (18% of the
	 * height), the three buttons at the top centre (16%) and the gold at the top right.
	 */
	private static void setScreenSize(int width, int height){
		gameScreenWidthPx = width;
		gameScreenHeightPx = height;
		
		scaleFromHdpiX = width / HDPI_WIDTH;
		scaleFromHdpiY = height / HDPI_HEIGHT;
		performScaling = scaleFromHdpiX != 1f || scaleFromHdpiY != 1f;
		
		// The same side margin LevelInfo uses.
		int margin = (int)((width / 100f) * 0.8f);
		int barsWidth = (int)((width / 100f) * 32);
		
		// Castle energy at the top left, below the arrows. The icon overlaps the left end of the
		// bar.
		int y = (int)((height / 100f) * 19);
		int h = (int)((height / 100f) * 8);
		castleStatsLocation = new Rectangle(margin, y, barsWidth, h);
		castleStatsBarMarginX = h / 2;
		castleStatsBarMarginY = h / 5;
		castleStatsInnerMargin = h / 12;
		
		// Special bar below it, a little taller as it is also the button that fires the special.
		y += h + margin;
		h = (int)((height / 100f) * 10);
		specialLocation = new Rectangle(margin, y, barsWidth, h);
		specialBarMarginX = h / 2;
		specialBarMarginY = h / 4;
		specialInnerMargin = h / 16;
		
		// Ten square slots centred at the bottom; the selected one grows and rises above them.
		itemsBarItemSize = (int)((height / 100f) * 10);
		itemsBarItemMarginX = margin;
		itemsBarInnerMargin = itemsBarItemSize / 10;
		itemsBarSelectedExtraSize = itemsBarItemSize / 12;
		itemsBarSelectedItemOffset = itemsBarItemSize / 8;
		int itemsWidth = itemsBarItemSize * 10 + itemsBarItemMarginX * 9;
		itemsBarLocation = new Rectangle((width - itemsWidth) / 2, height - itemsBarItemSize - (int)((height / 100f) * 2), 
				itemsWidth, itemsBarItemSize);
		
		// Panels start below the top buttons and arrows, and keep a width of at most 1.8 times
		// their height, so the 3x5 item grid fits above the close button.
		int panelY = (int)((height / 100f) * 17);
		int panelHeight = height - panelY - (int)((height / 100f) * 2);
		int panelWidth = Math.min((int)((width / 100f) * 90), (int)(panelHeight * 1.8f));
		int panelX = (width - panelWidth) / 2;
		weaponsInfoLocation = new Rectangle(panelX, panelY, panelWidth, panelHeight);
		enemiesInfoLocation = new Rectangle(panelX, panelY, panelWidth, panelHeight);
		upgradesInfoLocation = new Rectangle(panelX, panelY, panelWidth, panelHeight);
	}
}
