/*
 * A Button whose three constructors each end by setting its background to the
 * main_button_background drawable, so the look is the same whether it is built from a layout or
 * from code.
 */
package com.lanleria.castlesiegebase.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.lanleria.castlesiegebase.R;

public class MenuButtonView extends Button {

	public MenuButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MenuButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MenuButtonView(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		setBackgroundResource(R.drawable.main_button_background);
	}
}
