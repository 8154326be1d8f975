package com.lanleria.common.ui;

import android.graphics.Rect;

/**
 * A mutable rectangle in the style of XNA's: a top-left corner and a size.
 */
public class Rectangle {

	public int X;
	public int Y;
	public int Width;
	public int Height;

	public Rectangle(int x, int y, int width, int height) {
		X = x;
		Y = y;
		Width = width;
		Height = height;
	}

	public Rectangle(Rectangle other) {
		this(other.X, other.Y, other.Width, other.Height);
	}

	/**
	 * The left and top edges are inside, the right and bottom edges are not.
	 */
	public boolean Contains(int x, int y) {
		return X <= x && x < X + Width && Y <= y && y < Y + Height;
	}

	public int right() {
		return X + Width;
	}

	public int bottom() {
		return Y + Height;
	}

	public Rect rect() {
		return new Rect(X, Y, X + Width, Y + Height);
	}

	/**
	 * (X, Y) is where the origin point of the bitmap goes, so the rectangle starts at X - originX.
	 */
	public Rect rect(int originX, int originY) {
		return rect(originX, originY, 0, 0);
	}

	public Rect rect(int originX, int originY, int offsetX, int offsetY) {
		int left = X - originX + offsetX;
		int top = Y - originY + offsetY;
		return new Rect(left, top, left + Width, top + Height);
	}
}
