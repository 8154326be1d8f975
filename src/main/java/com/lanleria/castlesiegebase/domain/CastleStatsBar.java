/*
 * Draws the castle's energy as an icon, a background bar with a coloured fill sized by
 * currentEnergy against maxEnergy, and the energy number. LoadContent derives every rectangle from
 * CSHelper.castleStatsLocation, loads the bitmaps and font, then calls StatsUpdated, which needs
 * energyBarLocation to exist. StatsUpdated sets the fill rectangle and colour that Draw reads, so
 * it must run again whenever the stats change. UpdateLevel swaps in a new stats object and reruns
 * the whole load.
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
import com.lanleria.castlesiegebase.domain.stats.CastleStats;
import com.lanleria.castlesiegebase.game.GameEngine;
import com.lanleria.common.ui.Rectangle;

import org.jbox2d.common.Vector2;

public class CastleStatsBar {
	private GameEngine parent;
	public CastleStats stats;
	
	private EnergyColors energyColor;	
	private Rectangle energyIconLocation;
	private Rectangle energyBarLocation;
	private Rectangle energyBarInnerLocation;

	private Vector2 textSize;

	private Bitmap energyBitmap;
	private Bitmap energyBackBitmap;
	private Bitmap energyValueRBitmap;
	private Bitmap energyValueGBitmap;
	private Bitmap energyValueYBitmap;

	private SpriteFont textTypeface;

	public CastleStatsBar(GameEngine pparent, CastleStats pstats) {
		this.parent = pparent;
		this.stats = pstats;
		this.energyColor = EnergyColors.None;
	}

	public void UpdateLevel(ContentManager content, CastleStats pstats) {
		this.stats = pstats;

		LoadContent(content);
	}

	public void LoadContent(ContentManager content) {
		// The icon is a square whose side is the height of the stats area, placed at that area's
		// top-left corner.
		energyIconLocation = new Rectangle(CSHelper.castleStatsLocation.X,
				CSHelper.castleStatsLocation.Y,
				CSHelper.castleStatsLocation.Height,
				CSHelper.castleStatsLocation.Height);
		// The bar is offset by the X margin from the icon's left edge, not its right edge, and
		// reaches the area's right edge, inset vertically by the Y margin on both sides; e.g. area
		// (10,5,200,30) with margins 40 and 5 gives (50,10,160,20).
		energyBarLocation = new Rectangle(energyIconLocation.X
				+ CSHelper.castleStatsBarMarginX, energyIconLocation.Y
				+ CSHelper.castleStatsBarMarginY,
				CSHelper.castleStatsLocation.right()
						- (energyIconLocation.X + CSHelper.castleStatsBarMarginX),
				CSHelper.castleStatsLocation.Height
						- (CSHelper.castleStatsBarMarginY * 2));

		textTypeface = content.getFont(CSConsts.FontTypes.SPRITEFONT_XSMALL);
		// The measured height of "0000" is used only to place the energy text vertically in Draw.
		textSize = JCanvas.MeasureString(textTypeface, "0000");

		energyBitmap = content.getBmp(R.drawable.health);

		energyBackBitmap = content.getBmp(R.drawable.progress_bg);
		energyValueRBitmap = content.getBmp(R.drawable.progress_val_red);
		energyValueGBitmap = content.getBmp(R.drawable.progress_val_green);
		energyValueYBitmap = content.getBmp(R.drawable.progress_val_yellow);
		StatsUpdated();
	}

	public void Update(GameTime gameTime) {
	}

	public void Draw(JCanvas sb) {
		sb.Draw(energyBackBitmap, energyBarLocation);

		// Any colour other than Red or Yellow, None included, draws the green fill.
		if (energyBarInnerLocation != null) {
			if (energyColor == EnergyColors.Red) {
				sb.Draw(energyValueRBitmap, energyBarInnerLocation);
			} else if (energyColor == EnergyColors.Yellow) {
				sb.Draw(energyValueYBitmap, energyBarInnerLocation);
			} else {
				sb.Draw(energyValueGBitmap, energyBarInnerLocation);
			}
		}

		sb.Draw(energyBitmap, energyIconLocation, null);

		// The text starts the X margin past the icon's right edge, one measured text height below
		// the bar's top.
		sb.DrawString(
				textTypeface,
				String.valueOf(stats.currentEnergy),
				new Vector2(energyIconLocation.X + energyIconLocation.Width
						+ CSHelper.castleStatsBarMarginX, energyBarLocation.Y
						+ textSize.Y), Color.BLACK);
	}

	public void StatsUpdated() {
		// Negative energy is clamped to zero in the stats object itself, not just for drawing.
		if (stats.currentEnergy < 0) {
			stats.currentEnergy = 0;
		}

		// The fill uses the bar width minus the inner margin on both sides, scaled by current over
		// max energy; e.g. width 160, margin 2, energy 50 of 100 gives 156 × 50 / 100 = 78.
		int currentWidth = (int) ((float) ((energyBarLocation.Width - (CSHelper.castleStatsInnerMargin * 2)) * stats.currentEnergy) / stats.maxEnergy);
		energyBarInnerLocation = new Rectangle(energyBarLocation.X
				+ CSHelper.castleStatsInnerMargin, energyBarLocation.Y
				+ CSHelper.castleStatsInnerMargin, currentWidth,
				energyBarLocation.Height - (CSHelper.castleStatsInnerMargin * 2));

		// With maxEnergy 90 the cut-offs are 60 and 30: 60 or more is green, 30 to 59 is yellow,
		// and below 30 is red.
		if (stats.currentEnergy >= ((stats.maxEnergy / 3) * 2)) {
			this.energyColor = EnergyColors.Green;
		} else if (stats.currentEnergy >= (stats.maxEnergy / 3)) {
			this.energyColor = EnergyColors.Yellow;
		} else {
			this.energyColor = EnergyColors.Red;
		}
	}

	/**
	 * None holds only until the first StatsUpdated call.
	 */
	private enum EnergyColors {
		None, Green, Yellow, Red
	}
}
