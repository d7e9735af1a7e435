/*
 * Bottom sheet that lets the user pick between a digital and a satellite map layer. When the view
 * is built, it marks the option matching MapParams.mapLayer() as selected. After that, each tap on
 * an option goes through change(), which updates the highlighted views, reports the new layer key
 * to the listener when the choice differs, and closes the sheet. The listener must be set through
 * setOnLaySwitchListener before the view is created if it should also hear the initial selection.
 */
package com.belrania.rl.ynst.guard.module.pictrue.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belrania.develop.map.base.MapParams;
import com.belrania.rl.collection.earth.LayerSwitch;
import com.belrania.rl.ynst.guard.R;

public class MapLayerSettingDialog extends BottomSheetDialogFragment {
    private View vDigitalMap;
    private View vSatelliteMap;
    private TextView tvDigitalMap;
    private TextView tvSatelliteMap;


    /**
     * Option container that is currently activated; it is null until onViewCreated makes its first
     * change() call, and it lets a repeat tap on the same option skip the listener.
     */
    private View mCurView;
    private LayerSwitch.OnLaySwitchListener mListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Lonh_AppTheme_NearbyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_picture_map_layer_setting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        vDigitalMap = view.findViewById(R.id.v_digital_map);
        vSatelliteMap = view.findViewById(R.id.v_satellite_map);
        tvDigitalMap = view.findViewById(R.id.tv_digital_map);
        tvSatelliteMap = view.findViewById(R.id.tv_satellite_map);
        vDigitalMap.setOnClickListener(v -> change(v, true));
        vSatelliteMap.setOnClickListener(v -> change(v, true));

        // Only the exact key lh_map_satellite_tdt selects satellite; any other layer key falls
        // back to the digital option, and passing false keeps the sheet open during this initial
        // sync.
        if ("lh_map_satellite_tdt".contentEquals(MapParams.mapLayer())) {
            change(vSatelliteMap, false);
        } else {
            change(vDigitalMap, false);
        }

        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismissAllowingStateLoss());


    }

    private void change(View view, boolean isDismiss) {
        //同步map控件状态
        if (mCurView != view) {
            if (mCurView != null) {
                mCurView.setActivated(false);
            }
            view.setActivated(true);
            mCurView = view;
            if (null != mListener) {
                if (view == vSatelliteMap)
                    mListener.onMapLayerChanged("lh_map_satellite_tdt");
                else
                    mListener.onMapLayerChanged("lh_map_tdt");
            }
        }
        // The text labels are set on every call, even when the selection did not change, so they
        // always mirror the chosen container.
        if (view == vSatelliteMap) {
            tvDigitalMap.setActivated(false);
            tvSatelliteMap.setActivated(true);
        } else {
            tvDigitalMap.setActivated(true);
            tvSatelliteMap.setActivated(false);
        }

        if (isDismiss)
            dismissAllowingStateLoss();
    }

    public void setOnLaySwitchListener(LayerSwitch.OnLaySwitchListener listener) {
        this.mListener = listener;
    }
}
