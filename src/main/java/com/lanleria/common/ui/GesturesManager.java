package com.lanleria.common.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Turns touch events (UI thread) into gestures queued for the game thread. Each gesture holds
 * its own copies of the events, since the originals are recycled by the system.
 */
public class GesturesManager {

	public enum GestureTypes {
		Tap,
		Scroll,
		ScrollComplete
	}

	/**
	 * Tap: event1 is the tap point. Scroll: event1 is the point where the drag started and event2
	 * the current point. ScrollComplete: event1 is the release point.
	 */
	public static class GestureAction {
		public GestureTypes gestureType;
		public MotionEvent event1;
		public MotionEvent event2;
	}

	private GestureDetector gestureDetector;
	// Used on the UI thread only.
	private boolean scrolling;

	// Added to on the UI thread, read and emptied on the game thread; guarded by itself.
	private final ArrayList<GestureAction> gestures = new ArrayList<GestureAction>();
	// What the last getGestures returned.
	private ArrayList<GestureAction> readGestures = new ArrayList<GestureAction>();

	/**
	 * Must run on a thread with a Looper (the UI thread), as GestureDetector needs one.
	 */
	public GesturesManager(Context ctx) {
		gestureDetector = new GestureDetector(ctx, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				addGesture(GestureTypes.Tap, e, null);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// e1 is null when the detector never saw the down event.
				if (e1 == null) {
					return false;
				}
				scrolling = true;
				addGesture(GestureTypes.Scroll, e1, e2);
				return true;
			}
		});
		// Holding still before dragging must still aim, and a quick second tap must stay a tap.
		gestureDetector.setIsLongpressEnabled(false);
		gestureDetector.setOnDoubleTapListener(null);
	}

	/**
	 * Returns true so the view keeps receiving the rest of the touch.
	 */
	public boolean onTouch(MotionEvent e) {
		gestureDetector.onTouchEvent(e);

		// GestureDetector has no callback for the end of a scroll, so it is added here.
		int action = e.getActionMasked();
		if (scrolling && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			scrolling = false;
			addGesture(GestureTypes.ScrollComplete, e, null);
		}
		return true;
	}

	private void addGesture(GestureTypes type, MotionEvent e1, MotionEvent e2) {
		GestureAction g = new GestureAction();
		g.gestureType = type;
		g.event1 = MotionEvent.obtain(e1);
		g.event2 = e2 != null ? MotionEvent.obtain(e2) : null;

		synchronized (gestures) {
			gestures.add(g);
		}
	}

	/**
	 * Keeps one Tap per touch among the queued gestures: a touch delivered twice (for example
	 * forwarded again by the activity) would otherwise tap twice. Taps of one touch share the
	 * down time.
	 */
	public void ensureSingleTap() {
		synchronized (gestures) {
			for (int i = gestures.size() - 1; i > 0; i--) {
				GestureAction g = gestures.get(i);
				if (g.gestureType == GestureTypes.Tap && hasEarlierTap(i, g.event1.getDownTime())) {
					gestures.remove(i);
					recycle(g);
				}
			}
		}
	}

	private boolean hasEarlierTap(int index, long downTime) {
		for (int i = 0; i < index; i++) {
			GestureAction g = gestures.get(i);
			if (g.gestureType == GestureTypes.Tap && g.event1.getDownTime() == downTime) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A snapshot of the queued gestures, oldest first; never null. Gestures added meanwhile wait
	 * for the next call.
	 */
	public ArrayList<GestureAction> getGestures() {
		synchronized (gestures) {
			readGestures = new ArrayList<GestureAction>(gestures);
		}
		return readGestures;
	}

	/**
	 * Drops the gestures the last getGestures returned and recycles their events.
	 */
	public void notifyInputConsumed() {
		synchronized (gestures) {
			gestures.removeAll(readGestures);
		}
		for (GestureAction g : readGestures) {
			recycle(g);
		}
		readGestures = new ArrayList<GestureAction>();
	}

	private void recycle(GestureAction g) {
		g.event1.recycle();
		if (g.event2 != null) {
			g.event2.recycle();
		}
	}
}
