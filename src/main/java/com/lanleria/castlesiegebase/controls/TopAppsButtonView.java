/*
 * Button whose three constructors all end by calling init(), giving it one fixed background
 * whether created in code or from XML.
 */
package com.lanleria.castlesiegebase.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.lanleria.castlesiegebase.R;

public class TopAppsButtonView extends Button {

	public TopAppsButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TopAppsButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TopAppsButtonView(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Called after the superclass constructor has applied the layout attributes, so this
	 * background overrides any set in XML.
	 */
	private void init() {
		setBackgroundResource(R.drawable.top_apps_button_background);
	}
}
