package com.lanleria.common.ui;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * A black fill for dimming the screen; callers set the alpha after construction.
 */
public class OpacityPaint extends Paint {

	public OpacityPaint() {
		setColor(Color.BLACK);
		setStyle(Paint.Style.FILL);
	}
}
