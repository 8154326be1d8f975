package com.lanleria.common.ui;

public class ShapesHelperWP {

	/**
	 * Shrinks r in place by pctX percent of its width on the left and on the right, and by pctY
	 * percent of its height at the top and at the bottom. For example, 8% of a 100 px width gives
	 * X + 8 and a width of 84.
	 */
	public static void addInnerMarginPct(Rectangle r, int pctX, int pctY) {
		int marginX = r.Width * pctX / 100;
		int marginY = r.Height * pctY / 100;

		r.X += marginX;
		r.Y += marginY;
		r.Width -= marginX * 2;
		r.Height -= marginY * 2;
	}
}
