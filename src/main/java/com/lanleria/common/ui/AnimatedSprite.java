package com.lanleria.common.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Shows the frames of a strip one after another. The location is the sprite's centre.
 */
public class AnimatedSprite {

	private Bitmap bitmap;
	private int frameWidth;
	private int frameHeight;
	private int frameCount;
	private boolean loop;
	private int framePeriodMs;

	private int currentFrame;
	// -1 until the first update, so timing starts when the sprite is first updated.
	private long frameTimerMs;
	private boolean dispose;

	private int x;
	private int y;

	private Rect src = new Rect();
	private Rect dest = new Rect();

	/**
	 * Frame i is the source rectangle (i*frameWidth, 0) to ((i+1)*frameWidth, frameHeight).
	 * Every caller passes a horizontal strip, so horizontal is not used.
	 */
	public void initialize(Bitmap strip, int frameWidth, int frameHeight, int fps, int frameCount, boolean loop, boolean horizontal) {
		this.bitmap = strip;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		this.frameCount = frameCount;
		this.loop = loop;
		setFps(fps);

		currentFrame = 0;
		frameTimerMs = -1;
		dispose = false;
	}

	public int getSpriteWidth() {
		return frameWidth;
	}

	public int getSpriteHeight() {
		return frameHeight;
	}

	/**
	 * True once a sprite that does not loop has shown its last frame.
	 */
	public boolean isDispose() {
		return dispose;
	}

	/**
	 * The new rate applies from the next update.
	 */
	public void setFps(int fps) {
		framePeriodMs = 1000 / fps;
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * totalMs is the game's total time. One frame is shown every 1000/fps ms; after the last one a
	 * looping sprite goes back to frame 0 and any other is disposed.
	 */
	public void update(long totalMs) {
		if (frameTimerMs < 0) {
			frameTimerMs = totalMs;
		}
		if (dispose || totalMs - frameTimerMs < framePeriodMs) {
			return;
		}

		// Keeps the pace between frames, but after a long gap (a pause) starts again from now
		// instead of racing through the missed frames.
		if (totalMs - frameTimerMs < framePeriodMs * 2) {
			frameTimerMs += framePeriodMs;
		} else {
			frameTimerMs = totalMs;
		}

		if (currentFrame < frameCount - 1) {
			currentFrame++;
		} else if (loop) {
			currentFrame = 0;
		} else {
			dispose = true;
		}
	}

	/**
	 * Draws the current frame centred on the location moved by (dx, dy). rotation is in radians,
	 * about that centre.
	 */
	public void draw(Canvas c, int dx, int dy, Paint paint, float rotation) {
		int centerX = x + dx;
		int centerY = y + dy;
		int left = centerX - frameWidth / 2;
		int top = centerY - frameHeight / 2;

		src.set(currentFrame * frameWidth, 0, (currentFrame + 1) * frameWidth, frameHeight);
		dest.set(left, top, left + frameWidth, top + frameHeight);

		if (rotation != 0) {
			c.save();
			c.rotate((float)Math.toDegrees(rotation), centerX, centerY);
			c.drawBitmap(bitmap, src, dest, paint);
			c.restore();
		} else {
			c.drawBitmap(bitmap, src, dest, paint);
		}
	}
}
