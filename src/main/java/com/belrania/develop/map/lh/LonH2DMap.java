/*
 * Supplies LhMap with the 2D map layout, inflated without a parent, and the view id
 * R.id.map_lh_earth.
 */
package com.belrania.develop.map.lh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belrania.develop.map.R;

public class LonH2DMap extends LhMap {
    public LonH2DMap() {
        super();
    }

    @Override
    protected View loadView(Context context) {
        // Only the layout differs from LonH3DMap; both return the same earth id.
        return LayoutInflater.from(context).inflate(R.layout.layout_map_lh_2d, null);
    }

    @Override
    protected int earthId() {
        return R.id.map_lh_earth;
    }
}
