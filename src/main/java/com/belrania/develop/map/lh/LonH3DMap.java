/*
 * Supplies LhMap with the 3D map layout, inflated without a parent, and the view id
 * R.id.map_lh_earth.
 */
package com.belrania.develop.map.lh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belrania.develop.map.R;

public class LonH3DMap extends LhMap {
    public LonH3DMap() {
        super();
    }

    @Override
    protected View loadView(Context context) {
        // Only the layout differs from LonH2DMap; both return the same earth id.
        return LayoutInflater.from(context).inflate(R.layout.layout_map_lh_3d, null);
    }

    @Override
    protected int earthId() {
        return R.id.map_lh_earth;
    }
}
