/*
 * Builds and draws a dotted aiming line of fourteen points in physics units. CreateBody or
 * UpdatePosition sets the endpoints and recomputes the points. UpdatePosition takes the far end as
 * the cursor mirrored through the indicator position. UpdateCanFire picks which bitmap is drawn,
 * and RemoveBody clears the points. Draw converts each point to display units and draws ever more
 * transparent dots.
 */
package com.lanleria.castlesiegebase.domain;

import android.graphics.Bitmap;
import android.util.Log;

import com.lanleria.castlesiegebase.R;
import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.compatib.JCanvas;
import com.lanleria.castlesiegebase.physics.screensystem.ConvertUnits;
import com.lanleria.common.ui.Rectangle;

import java.util.ArrayList;

import org.jbox2d.common.MathUtils;
import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.World;

public class DirectionLine {
	private static final int POINTS_COUNT = 14;
	private static final int INDICATOR_SIZE_PX = 10;
	/**
	 * The first dot's alpha; each later dot drops by 5, so the fourteenth is 190 − 13 × 5 = 125.
	 */
	private static final int INDICATOR_ALPHA_START = 190;
	private static final int INDICATOR_ALPHA_DECREASE = 5;

	public Vector2 v1;
	public Vector2 v2;
	public float rotation;
	public boolean Exists;
	public World world;

	private ArrayList<Vector2> points;

	private Bitmap indicatorWaitBmp;
	private Bitmap indicatorReadyBmp;

	private int gameDifficulty;
	private boolean canFire;

	public DirectionLine(World pworld, int pgameDifficulty) {
		this.world = pworld;
		this.gameDifficulty = pgameDifficulty;

		points = new ArrayList<Vector2>();

		Exists = false;
	}

	public void LoadContent(ContentManager content) {

		indicatorWaitBmp = content.getBmp(R.drawable.dir_indicator_red);
		indicatorReadyBmp = content.getBmp(R.drawable.dir_indicator_green);
	}

	public void CreateBody(Vector2 pv1, Vector2 pv2) {
		this.v1 = pv1;
		this.v2 = pv2;

		CalculatePoints();

		Exists = true;
	}

	public void UpdatePosition(Vector2 indPosition, Vector2 cursorPosition) {
		this.v1 = indPosition;
		// Mirrors the cursor through the indicator, so the line points away from the drag;
		// indicator (5,5) and cursor (3,4) give v2 (7,6).
		this.v2 = new Vector2(indPosition.X
				+ (indPosition.X - cursorPosition.X), indPosition.Y
				+ (indPosition.Y - cursorPosition.Y));

		CalculatePoints();
	}

	public void UpdateCanFire(ItemsBarItem selectedItem) {
		canFire = (selectedItem != null) ? selectedItem.CanFire() : false;
	}

	public void RemoveBody() {
		points = new ArrayList<Vector2>();

		Exists = false;
		canFire = false;
	}

	private void CalculatePoints() {
		try {
			// Rounding to four decimals makes nearly equal X values count as a vertical line
			// instead of giving a huge slope.
			float x1 = (float)Math.round(v1.X * 10000.0f) / 10000.0f;
			float x2 = (float)Math.round(v2.X * 10000.0f) / 10000.0f;
			float y1 = (float)Math.round(v1.Y * 10000.0f) / 10000.0f;
			float y2 = (float)Math.round(v2.Y * 10000.0f) / 10000.0f;
			
			if (x1 != x2) {
				float b = ((y2 - y1) / (x2 - x1));
				float a = y1 - (b * x1);

				points = new ArrayList<Vector2>();
				// The first point is one fourteenth of the span past x1, but the spacing is then
				// scaled by 4 or 3, so later points run well past v2; with x1 = 0, x2 = 14 and
				// difficulty 0 the X values are 1, 5, 9, … 53.
				float ix = (x2 - x1) / (float) POINTS_COUNT;
				float iy = 0;

				float gx = x1 + ix;

				float step = 0.082f;
				if (gameDifficulty == 0) {
					step = 0.145f;
					ix *= 4;
				} else {
					ix *= 3;
				}

				for (int i = 0; i < POINTS_COUNT; i++) {
					// the vertical offset grows with each point to bend the line
					float gy = ((b * gx) + a) + ((iy += (step * i)));

					points.add(new Vector2(gx, gy));
					gx += ix;
				}
			} else {
				// With equal X values the points are spaced evenly and straight, the last one
				// landing on y2.
				points = new ArrayList<Vector2>();
				float iy = (y2 - y1) / (float) POINTS_COUNT;
				float gx = x1;
				float gy = y1 + iy;
				for (int i = 0; i < POINTS_COUNT; i++) {
					points.add(new Vector2(gx, gy));
					gy += iy;
				}
			}

			// Below a distance of 2 the previous rotation is kept; otherwise it comes from the
			// direction between the first two points.
			if (MathUtils.distance(v1, v2) > 2f) {
				rotation = (float) Math.atan2(points.get(1).X
						- points.get(0).X, points.get(0).Y
						- points.get(1).Y);

				rotation -= 0.78539f; // -45deg
			}
		} catch (Exception e) {
			Log.e("DIRLINE", "Error!", e);
		}
	}

	public void Draw(JCanvas sb) {
		// Nothing is drawn before CreateBody or after RemoveBody.
		if (points == null || points.size() <= 0) {
			return;
		}

		int opacity = INDICATOR_ALPHA_START;

		for (Vector2 p : points) {
			Vector2 point = ConvertUnits.ToDisplayUnits(p);
			// A 10-pixel square is centred on each point.
			Rectangle rect = new Rectangle((int) point.X
					- (INDICATOR_SIZE_PX / 2), (int) point.Y
					- (INDICATOR_SIZE_PX / 2), INDICATOR_SIZE_PX,
					INDICATOR_SIZE_PX);
			sb.Draw((canFire) ? indicatorReadyBmp : indicatorWaitBmp, rect,
					null, 0f, Vector2.Zero, opacity);
			opacity -= INDICATOR_ALPHA_DECREASE;
		}
	}
}
