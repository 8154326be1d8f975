/*
 * Shows a level-start overlay: a translucent full-screen rectangle with a centred image that fades
 * in, until a tap dismisses it. The constructor loads the image and sizes it. Update raises the
 * image alpha over time, Draw paints the dim layer then the image, and HandleInput reports whether
 * a tap occurred.
 */
package com.lanleria.castlesiegebase.domain;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.lanleria.castlesiegebase.R;
import com.lanleria.castlesiegebase.common.CSHelper;
import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.compatib.GameTime;
import com.lanleria.castlesiegebase.compatib.JCanvas;
import com.lanleria.castlesiegebase.physics.screensystem.InputHelper;
import com.lanleria.common.ui.GesturesManager;
import com.lanleria.common.ui.OpacityPaint;
import com.lanleria.common.ui.Rectangle;

import org.jbox2d.common.Vector2;

public class LevelStartText {

	/**
	 * At 180 per second a fade from 0 to 255 takes about 1.4 s.
	 */
	private static final	int	OPACITY_X_SEC			= 180; //Opacity per second
	private static final	int	MAX_OPACITY				= 255;
	
	protected OpacityPaint opacityPaint;
	
	private Bitmap textBmp;	
	private Rectangle location;
	private int textAlpha;
	
	public LevelStartText(ContentManager contentManager){
		
		textBmp = contentManager.getBmp(R.drawable.level_start);
		
		// If the bitmap fails to load, location stays null and Draw skips the image.
		if(textBmp != null){
			// The image is 85% of screen width and its height follows the bitmap's aspect ratio;
			// an 800 px screen and a 4:1 bitmap give 680 by 170.
			int imgWidth = (int)((CSHelper.gameScreenWidthPx / 100f) * 85);
			float imgProportions = (float)textBmp.getWidth() / textBmp.getHeight();
			int imgHeight = (int)(imgWidth / imgProportions);
			
			Vector2 position = new Vector2(CSHelper.gameScreenWidthPx / 2 - imgWidth / 2, CSHelper.gameScreenHeightPx / 2 - imgHeight / 2);			
			this.location = new Rectangle((int)position.X, (int)position.Y, imgWidth, imgHeight);		
		}
		
		opacityPaint = new OpacityPaint();
		// Alpha 120 of 255 dims the scene behind the overlay without hiding it.
		opacityPaint.setAlpha(120);
	}
	
	public void Update(GameTime gameTime){
		if(textAlpha < MAX_OPACITY){
			// The int cast truncates each frame's step, so a frame shorter than 1/180 s adds
			// nothing.
			textAlpha += (int)(OPACITY_X_SEC * gameTime.elapsedSeconds);
			if(textAlpha > MAX_OPACITY)
				textAlpha = MAX_OPACITY;
		}
	}
	
	public void Draw(JCanvas sb){
		
		// Any exception while drawing is swallowed, so that frame simply shows less of the
		// overlay.
		try{
			sb.c.drawRect(new Rect(0, 0, CSHelper.gameScreenWidthPx, CSHelper.gameScreenHeightPx), opacityPaint);
			
			if(textBmp != null)			
				sb.Draw(textBmp, location, null, 0, Vector2.Zero, textAlpha);
		}
		catch(Exception e){}
	}
	
	/**
	 * A Tap anywhere on screen returns true; other gesture types are ignored.
	 */
	public boolean HandleInput(InputHelper inputHelper, GameTime gameTime){
		if(inputHelper.Gestures != null && inputHelper.Gestures.size() > 0){
			for(GesturesManager.GestureAction g : inputHelper.Gestures){
				if(g.gestureType == GesturesManager.GestureTypes.Tap){
					return true;					
				}
			}
		}
		
		return false;
	}
	
}
