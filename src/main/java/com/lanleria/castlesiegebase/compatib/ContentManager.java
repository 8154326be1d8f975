/*
 * Loads bitmaps by resource id or drawable name through a BitmapCache, and builds screen-scaled
 * SpriteFont sizes. ctx must be set before use, and dispose drops both the cache and ctx.
 */
package com.lanleria.castlesiegebase.compatib;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanleria.castlesiegebase.common.CSConsts;
import com.lanleria.castlesiegebase.common.CSContext;
import com.lanleria.castlesiegebase.common.CSHelper;
import com.lanleria.common.ui.BitmapCache;

public class ContentManager {
	
	public Context ctx;
	public BitmapCache cache = new BitmapCache();
	
	/**
	 * An id of 0 returns null without touching the cache. getIdentifier returns 0 for an unknown
	 * drawable name, so the String overload returns null in that case too.
	 */
	public Bitmap getBmp(int resId) {
		Bitmap res = null;
    	if (resId != 0) {
    		res = cache.getBitmap(ctx.getResources(), resId);
    	}
    	return res;
	}
	
	public Bitmap getBmp(String resPath) {
    	int resId = ctx.getResources().getIdentifier(resPath, "drawable", CSContext.packageName);
		return getBmp(resId);
	}
	
	/**
	 * Types not listed keep 30. Example: SMALL is 22, and with scaleFromHdpiX at 1.5 the compound
	 * assignment gives 33, dropping any fraction.
	 */
	public SpriteFont getFont(CSConsts.FontTypes fontType) {
		int size = 30;
		switch(fontType) {
		case SPRITEFONT_XXSMALL:
			size = 18;
			break;
		case SPRITEFONT_XSMALL:
			size = 19;
			break;
		case SPRITEFONT_SMALL:
			size = 22;
			break;
		case SPRITEFONT_LARGE:
			size = 38;
			break;
		case SPRITEFONT_MEDIUM:
			size = 34;
			break;
		}
		
		if (CSHelper.performScaling) {
			size *= CSHelper.scaleFromHdpiX;
		}
		return new SpriteFont(size);
	}

	public void dispose() {
		try {
			cache.cleanup();
		}
		catch (Exception e) {
		}
		finally {
			cache = null;
			ctx = null;
		}
	}
}
