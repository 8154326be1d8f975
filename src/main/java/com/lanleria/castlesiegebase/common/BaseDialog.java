/*
 * Provides a Dialog base class whose helpers look up views in the dialog's own layout and set
 * their font, text, enabled state or visibility, skipping ids that are not found. getActivity
 * returns the owning activity, unwrapping a ContextThemeWrapper when the dialog's context is one.
 */
package com.lanleria.castlesiegebase.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context);
	}

	public BaseDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Assumes the context, or the wrapped base context, is an Activity; any other context makes
	 * the cast throw ClassCastException.
	 */
	protected Activity getActivity() {
		Context ctx = this.getContext();
		if (ctx instanceof ContextThemeWrapper) {
			ctx = (Activity)(((ContextThemeWrapper)ctx).getBaseContext());
		} else {
			ctx = (Activity)ctx;
		}
		return (Activity)ctx;
	}
	
	protected void initFont(Typeface tf, int id) {
		View view = findViewById(id);
		// A missing id returns null, which fails both instanceof tests, so nothing is changed.
		if (view instanceof TextView) {
			TextView txt = (TextView)view;
			txt.setTypeface(tf);
		} else if (view instanceof RadioButton) {
			RadioButton txt = (RadioButton)view;
			txt.setTypeface(tf);
		}
	}

	protected void setTextViewValue(int id, int v) {
		setTextViewValue(id, String.valueOf(v));
	}
	
	protected void setTextViewValue(int id, String v) {
		TextView txt = (TextView)findViewById(id);
		if (txt != null) {
			txt.setText(v);
		}
	}
	
	protected void setViewEnabled(int id, boolean enabled) {
		View v = findViewById(id);
		if (v != null) {
			v.setEnabled(enabled);
		}
	}
	
	/**
	 * false uses GONE, which removes the view from the dialog's layout as well as hiding it.
	 */
	protected void setViewVisibile(int id, boolean visible) {
		View v = findViewById(id);
		if (v != null) {
			v.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
