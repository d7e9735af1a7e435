/*
 * Callback for map center, scope and tap events; T is the type of the selected items.
 */
package com.belrania.develop.map.base;

import com.belrania.develop.map.mode.WgsLocation;

import java.util.List;

public interface OnMapListener<T> {
    void onMapCenterChanged();

    void onMapScopeChanged();

    void onMapTouchPoint(WgsLocation locationPoint, List<T> selected);
}
