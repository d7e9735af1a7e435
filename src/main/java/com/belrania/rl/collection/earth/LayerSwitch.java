/*
 * Offers a two-choice radio group for the base map, digital or satellite. It preselects the choice
 * that matches MapParams.mapLayer() and reports later changes as layer key strings to an optional
 * OnLaySwitchListener.
 */
package com.belrania.rl.collection.earth;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.belrania.develop.map.base.MapParams;
import com.belrania.rl.collection.R;

public class LayerSwitch extends LinearLayout {

    private RadioGroup rvRoot;

    public LayerSwitch(Context context) {
        this(context, null);
    }

    public LayerSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_core_earth_switch_layer, this);
        init();
    }

    private OnLaySwitchListener listener;

    public void setListener(OnLaySwitchListener listener) {
        this.listener = listener;
    }

    private void init() {
        rvRoot = findViewById(R.id.rv_root);
        if ("lh_map_satellite_tdt".contentEquals(MapParams.mapLayer())) {
            rvRoot.check(R.id.rv_satellite);
        } else {
            rvRoot.check(R.id.rv_digital);
        }
        // The change listener is attached after the initial check, so preselecting a button does
        // not report a layer change.
        rvRoot.setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked id other than these two is ignored. A null listener makes the choice
            // purely visual.
            if (checkedId == R.id.rv_digital) {
                if (listener != null) {
                    listener.onMapLayerChanged("lh_map_tdt");
                }
            } else if (checkedId == R.id.rv_satellite) {
                if (listener != null) {
                    listener.onMapLayerChanged("lh_map_satellite_tdt");
                }
            }
        });
    }

    public interface OnLaySwitchListener {
        void onMapLayerChanged(@NonNull String mapLayer);
    }
}
