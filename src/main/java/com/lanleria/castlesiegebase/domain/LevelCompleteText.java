package com.lanleria.castlesiegebase.domain;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.lanleria.castlesiegebase.common.CSHelper;
import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.compatib.GameTime;
import com.lanleria.castlesiegebase.compatib.JCanvas;
import com.lanleria.common.ui.OpacityPaint;
import com.lanleria.common.ui.Rectangle;

import org.jbox2d.common.Vector2;

/**
 * Dims the screen and fades in the win or lose image. animationCompleted becomes true 3 s after
 * the first Update.
 */
public class LevelCompleteText {

	//<editor-fold defaultstate="collapsed" desc="variables">
	private Bitmap textBmp;
	private Rectangle location;

	public boolean levelComplete; //if false, the level is lost
	public boolean animationCompleted;

	private int textAlpha;

	/**
	 * Rates are alpha units per second. 250 × 0.5 s = 125 for the background and 510 × 0.5 s = 255
	 * for the text, so both reach their maximum in half a second.
	 */
	private static final int BG_OPACITY_X_SEC=250; //50% in 1/2 sec
	private static final int BG_MAX_OPACITY=125;
	private static final int TXT_OPACITY_X_SEC=510; //100% in 1/2 sec
	private static final int TXT_MAX_OPACITY=255;

	//time when starting the animation
	private long startTimeMs;

	protected OpacityPaint opacityPaint;
	//</editor-fold>

	public LevelCompleteText(ContentManager cm, boolean levelComplete){

		this.levelComplete=levelComplete;
		textBmp=cm.getBmp(levelComplete? "level_complete":"level_lost");

		if(textBmp!=null){
			//Width and Height of the box that holds the text
			int w=(int)(CSHelper.gameScreenWidthPx/100F*85F);
			float aspectRatio=(float)textBmp.getWidth()/(float)textBmp.getHeight();
			int h=(int)(w/aspectRatio);

			//position of the box
			Vector2 position=new Vector2(CSHelper.gameScreenWidthPx/2 -  w/2 ,CSHelper.gameScreenHeightPx/2 - h/2   );



			this.location=new Rectangle((int)position.X , (int)position.Y , w  , h );
		}

		//set opacity to 0
		this.textAlpha=0;

		this.opacityPaint=new OpacityPaint();
		this.opacityPaint.setAlpha(0);
	}

	public void Update(GameTime gameTime){
		long currentTimeMs=System.currentTimeMillis();

		//record start time in the first call
		if(this.startTimeMs==0){
			this.startTimeMs=currentTimeMs;
		}else{

			//check if animation has ended, 3 sec. after starting it
			if(currentTimeMs - this.startTimeMs>3000){
				this.animationCompleted=true;
			}
		}

		//add opacity (to the text)
		if(this.textAlpha<TXT_MAX_OPACITY){
			// The compound assignment truncates to int. For example, 510 × 0.016 s adds 8 per
			// frame, not 8.16.
			this.textAlpha+=(TXT_OPACITY_X_SEC*gameTime.elapsedSeconds);
			if(this.textAlpha>TXT_MAX_OPACITY){
				this.textAlpha=TXT_MAX_OPACITY;
			}
		}

		int currentAlpha=this.opacityPaint.getAlpha(); //opacity (0-255)
		//add opacity (to the BG rectangle)
		if(currentAlpha<BG_MAX_OPACITY){
			currentAlpha+=(BG_OPACITY_X_SEC*gameTime.elapsedSeconds);
			if(currentAlpha>BG_MAX_OPACITY){
				currentAlpha=BG_MAX_OPACITY;
			}
			this.opacityPaint.setAlpha(currentAlpha);
		}
	}

	public void Draw(JCanvas sb){
		try{
			//draw the background rectangle
			sb.c.drawRect(new Rect(0 , 0 , CSHelper.gameScreenWidthPx , CSHelper.gameScreenHeightPx)  , this.opacityPaint);

			//draw the text in the middle of the screen
			if(textBmp!=null){
				sb.Draw(this.textBmp, this.location , null ,0,Vector2.Zero, this.textAlpha);
			}
		}catch(Exception ex){
		}
	}
}
