package com.lanleria.common.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

/**
 * One bitmap per resource id, decoded at its pixel size: the game uses bitmap pixels as
 * 800x480 layout units, so density scaling is turned off.
 */
public class BitmapCache {

	private HashMap<Integer, Bitmap> bitmaps = new HashMap<Integer, Bitmap>();

	/**
	 * Returns null when the resource can't be decoded; a failure is not cached, so it is tried
	 * again on the next call.
	 */
	public synchronized Bitmap getBitmap(Resources res, int resId) {
		Bitmap bmp = bitmaps.get(resId);
		if (bmp == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false;
			bmp = BitmapFactory.decodeResource(res, resId, options);
			if (bmp != null) {
				bitmaps.put(resId, bmp);
			}
		}
		return bmp;
	}

	public synchronized void cleanup() {
		for (Bitmap bmp : bitmaps.values()) {
			bmp.recycle();
		}
		bitmaps.clear();
	}
}
