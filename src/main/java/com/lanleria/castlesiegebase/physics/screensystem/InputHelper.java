/*
 * Holds a gesture list by reference and sets Cursor from the first event of the first gesture, or
 * to Vector2.Zero when that event is null.
 */
package com.lanleria.castlesiegebase.physics.screensystem;

import com.lanleria.common.ui.GesturesManager;

import java.util.ArrayList;

import org.jbox2d.common.Vector2;

public class InputHelper {

	public Vector2 Cursor;
	public ArrayList<GesturesManager.GestureAction> Gestures;

	/**
	 * An empty list throws on get(0).
	 */
	public InputHelper(ArrayList<GesturesManager.GestureAction> gestures) {
		Gestures = gestures;

		if (Gestures.get(0).event1 != null) {
			Cursor = new Vector2(Gestures.get(0).event1.getX(), Gestures.get(0).event1.getY());
		} else {
			Cursor = Vector2.Zero;
		}
	}

}
