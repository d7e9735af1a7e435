/*
 * Turns raw touch events on the map view into OnTouchListener callbacks. A GestureDetector reports
 * touch-down and single-tap points, while onTouch tracks ACTION_MOVE itself to report dragging and
 * drag release. Both paths share the mMoving flag. onTouch always returns false, so the view still
 * receives the event.
 */
package com.belrania.develop.map.lh;

import android.content.Context;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lh.event.LhInputHandler;

class LhMapTouch extends GestureDetector.SimpleOnGestureListener implements
		LhInputHandler {

	private OnTouchListener mListener;
	private Context mContext;
	private GestureDetector mGestureScanner;
	/**
	 * Cleared on down, single tap and up, and set on each move. For down, move, move, up this
	 * gives no call on the first move, onMapMoving on the second, then onMapMoveUp.
	 */
	private boolean mMoving = true;

	LhMapTouch(Context context, OnTouchListener listener) {
		mContext = context;
		mListener = listener;
		mTouch = new GestureTouch();
		// mTouch must exist before the detector is built because the detector receives it.
		mGestureScanner = new GestureDetector(mContext, mTouch);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// The detector sees each event first, so on a tap onSingleTapUp clears mMoving before the
		// ACTION_UP case runs, and no onMapMoveUp is sent.
		mGestureScanner.onTouchEvent(event);

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				if (v.getParent() != null) {
					// Stops parent views from intercepting the rest of the gesture until ACTION_UP
					// releases it.
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
				mMoving = false;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if (mMoving == true && mListener != null) {
					mListener.onMapMoving();
				}
				mMoving = true;
				break;
			}
			case MotionEvent.ACTION_UP: {
				if (v.getParent() != null) {
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				if (mMoving == true && mListener != null) {
					mListener.onMapMoveUp();
				}
				mMoving = false;
				break;
			}
		}

		return false;
	}

	/**
	 * Only onDown and onSingleTapUp act; the other callbacks do nothing and return false.
	 */
	class GestureTouch implements GestureDetector.OnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {

			if (mListener != null) {
				mListener.onMapTouchDown(new Point((int) e.getX(),
						(int) e.getY()));
			}

			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			mMoving = false;

			if (mListener != null) {
				mListener.onMapSingUp(new Point((int) e.getX(), (int) e.getY()));
			}

			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
								float distanceX, float distanceY) {

			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
							   float velocityX, float velocityY) {

			return false;
		}

	}

	private GestureTouch mTouch;
}
