/*
 * Button whose three constructors all finish with init(), so it carries the same background
 * whether created in code or inflated from XML.
 */
package com.lanleria.castlesiegebase.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.lanleria.castlesiegebase.R;

public class ModeStoryButtonView extends Button {

	public ModeStoryButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ModeStoryButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ModeStoryButtonView(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Called after the superclass has applied the layout attributes, so this background takes the
	 * place of any XML background.
	 */
	private void init() {
		setBackgroundResource(R.drawable.mode_story_button_background);
	}
}
