/*
 * Callbacks from LhMapTouch: touch-down and single-tap positions as integer view coordinates, plus
 * drag progress and drag release.
 */
package com.belrania.develop.map.lh;

import android.graphics.Point;

interface OnTouchListener {

	void onMapSingUp(Point point);

	void onMapTouchDown(Point point);

	void onMapMoving();

	void onMapMoveUp();
}
