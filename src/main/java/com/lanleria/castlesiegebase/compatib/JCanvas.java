/*
 * Wraps an Android Canvas with draw calls for bitmaps, text and animated sprites. One bitmap Paint
 * and one text Paint are reused across all calls. When offset mode is on, positions are shifted by
 * the centre of an 800 by 480 layout, so callers can give coordinates relative to that centre.
 */
package com.lanleria.castlesiegebase.compatib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanleria.castlesiegebase.common.CSGameContext;
import com.lanleria.common.ui.AnimatedSprite;
import com.lanleria.common.ui.Rectangle;

import org.jbox2d.common.Vector2;

public class JCanvas {
	
	/**
	 * Only half of each dimension is used, as the shift applied in offset mode.
	 */
	public static final int OFFSET_WIDTH = 800;
	public static final int OFFSET_HEIGHT = 480;
	
	public static final int OFFSET_CENTER_WIDTH = OFFSET_WIDTH/2;
	public static final int OFFSET_CENTER_HEIGHT = OFFSET_HEIGHT/2;
	
	private boolean offsetOn;
	
	public Canvas c;
	private Paint paint;
	private Paint textPaint;
	
	public JCanvas(Canvas canvas) {
		c = canvas;
		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTypeface(CSGameContext.gameFont);
	}
	
	public boolean isOffsetOn() {
		return offsetOn;
	}

	public void setOffsetOn(boolean offsetOn) {
		this.offsetOn = offsetOn;
	}

	public void Draw(Bitmap bmp, Rectangle dest) {
		Draw(bmp, dest, null);		
	}
	
	public void Draw(Bitmap bmp, Rectangle dest, Rectangle src) {
		Draw(bmp, dest, src, 0f, Vector2.Zero);
	}

	public void Draw(Bitmap bmp, Rectangle dest, Rectangle src, float rotation, Vector2 origin) {
		Draw(bmp, dest, src, rotation, origin, 255);
	}
	
	public void Draw(Bitmap bmp, Rectangle dest, Rectangle src, float rotation, Vector2 origin, int alpha) {
		// Negative alpha is clamped to 0.
		alpha = alpha<0 ? 0 : alpha;
		paint.setAlpha(alpha);
		
		Rect destRect = null;
		// In offset mode the Rectangle is converted with the centre shift (400, 240) passed as
		// extra arguments, along with the origin.
		if (offsetOn) {
			destRect = dest.rect((int)origin.X, (int)origin.Y, OFFSET_CENTER_WIDTH, OFFSET_CENTER_HEIGHT);
		} else {
			destRect = dest.rect((int)origin.X, (int)origin.Y);
		}
		
		// Rotation arrives in radians and is converted to degrees for Matrix, so π/2 becomes 90.
		// The bitmap is turned about origin and then moved to the rectangle's top-left. This path
		// draws the whole bitmap at its own size, so src and the rectangle's size have no effect.
		if (rotation != 0) {
			Matrix temp = new Matrix();
			temp.postRotate((float)Math.toDegrees(rotation), origin.X, origin.Y);
			temp.postTranslate(destRect.left, destRect.top);
			c.drawBitmap(bmp, temp, paint);
		} else {
			if (offsetOn) {
				c.drawBitmap(bmp, src!=null?src.rect():null, destRect, paint);
			}
			else {
				c.drawBitmap(bmp, src!=null?src.rect():null, destRect, paint);
			}
		}
	}

	public void DrawString(SpriteFont font, String text, Vector2 position, int color) {
		DrawString(font, text, position, color, 255);
	}

	public void DrawString(SpriteFont font, String text, Vector2 position, int color, int alpha) {
		textPaint.setColor(color);
		// setAlpha comes after setColor because setColor also replaces the alpha with the colour's
		// own.
		textPaint.setAlpha(alpha);
		textPaint.setTextSize(font.FontSize);
        // Example: in offset mode, position (0, 0) starts the text baseline at (400, 240).
        if (offsetOn) {
			c.drawText(text, position.X + OFFSET_CENTER_WIDTH, position.Y + OFFSET_CENTER_HEIGHT, textPaint);
        }
        else {
    		c.drawText(text, position.X, position.Y, textPaint);
        }
	}
	
	/**
	 * It is static and uses its own Paint, so it needs no instance and leaves the shared text
	 * paint untouched. Returns the width and height of the text's bounding box at the font's size.
	 */
	public static Vector2 MeasureString(SpriteFont font, String text) {
		Paint textPaint = new Paint();
		textPaint.setTypeface(CSGameContext.gameFont);
		textPaint.setTextSize(font.FontSize);
		Rect bounds = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), bounds);
        return new Vector2(bounds.width(), bounds.height());
	}

	public void Draw(AnimatedSprite sprite, Vector2 position, int spriteColor, int spriteOpacity) {
		Draw(sprite, position, spriteColor, spriteOpacity, 0f);
	}
	
	public void Draw(AnimatedSprite sprite, Vector2 position, int spriteColor, int spriteOpacity, float rotateValue) {
		if (offsetOn) {
		    sprite.setLocation((int)position.X + OFFSET_CENTER_WIDTH, (int)position.Y + OFFSET_CENTER_HEIGHT);
		} else {
		    sprite.setLocation((int)position.X, (int)position.Y);
		}
    		
		// 0 and -1 (opaque white) both mean no tint. Any other colour multiplies each channel
		// through LightingColorFilter, and its add value of 1 raises blue by one step: 0xFFFF0000
		// keeps red and removes green.
		if (spriteColor != 0 && spriteColor != -1) {
			paint.setColor(spriteColor);
			LightingColorFilter filter = new LightingColorFilter(spriteColor, 1);
			paint.setColorFilter(filter);
		}
		else {
			// The filter is cleared because the paint is shared, and a previous tinted draw would
			// otherwise leave its filter in place.
			paint.setColor(Color.WHITE);
			paint.setColorFilter(null);
		}
		paint.setAlpha(spriteOpacity<0 ? 0 : spriteOpacity);
		// The position is already stored on the sprite, so the draw offsets are zero.
		sprite.draw(c, 0, 0, paint, rotateValue);
	}
}
