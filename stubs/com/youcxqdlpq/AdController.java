package com.youcxqdlpq;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the app-wall and interstitial ad SDK. No ad network is reached: loadAd shows a
 * plain placeholder overlay over the activity and reports it loaded; destroyAd closes it, and
 * closing it by hand reports onAdClosed.
 */
public class AdController {

	private final Activity activity;
	private final AdListener listener;
	private View overlay;

	public AdController(Activity activity, String sectionId, AdListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void loadAd() {
		LinearLayout panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(Gravity.CENTER);
		panel.setBackgroundColor(Color.argb(230, 20, 20, 60));
		panel.setClickable(true);

		TextView label = new TextView(activity);
		label.setText("Ad");
		label.setTextColor(Color.WHITE);
		label.setTextSize(28);
		panel.addView(label);

		Button close = new Button(activity);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				close();
				listener.onAdClosed();
			}
		});
		panel.addView(close);

		overlay = panel;
		activity.addContentView(overlay, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		listener.onAdLoaded();
	}

	public boolean getAdLoaded() {
		return overlay != null;
	}

	public void destroyAd() {
		close();
	}

	private void close() {
		if (overlay != null) {
			((ViewGroup) overlay.getParent()).removeView(overlay);
			overlay = null;
		}
	}
}
