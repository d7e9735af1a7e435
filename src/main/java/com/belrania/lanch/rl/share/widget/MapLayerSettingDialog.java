/*
 * Presents a bottom sheet for choosing between a digital and a satellite map layer and reports the
 * chosen layer name to a listener. When the view is created it highlights the layer that MapParams
 * currently reports, without notifying anyone. After that, tapping either option goes through
 * change, which tracks the selected option in mCurView, notifies only when the selection actually
 * moves, and closes the sheet. The cancel button closes it with no notification.
 */
package com.belrania.lanch.rl.share.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belrania.develop.map.base.MapParams;
import com.belrania.lanch.rl.share.R;

public class MapLayerSettingDialog extends BottomSheetDialogFragment {

    private TextView tvDigitalMap;
    private TextView tvSatelliteMap;
    private View vDigitalMap;
    private View vSatelliteMap;

    /**
     * The option currently marked activated; null until onViewCreated makes the first selection.
     */
    private View mCurView;
    private OnLaySwitchListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Lonh_AppTheme_NearbyDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_picture_map_layer_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        vDigitalMap = view.findViewById(R.id.v_digital_map);
        vSatelliteMap = view.findViewById(R.id.v_satellite_map);
        tvDigitalMap = view.findViewById(R.id.tv_digital_map);
        tvSatelliteMap = view.findViewById(R.id.tv_satellite_map);
        vDigitalMap.setOnClickListener(v -> change(v, true));
        vSatelliteMap.setOnClickListener(v -> change(v, true));
        // Any value other than the satellite layer name falls back to highlighting the digital
        // map.
        if ("lh_map_satellite_tdt".contentEquals(MapParams.mapLayer())) {
            change(vSatelliteMap, false);
        } else {
            change(vDigitalMap, false);
        }
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    /**
     * feedback is false only for the initial highlight, which neither calls the listener nor
     * dismisses. Tapping the option that is already selected skips the listener but still
     * refreshes the labels and closes the sheet.
     */
    private void change(View v, boolean feedback) {
        if (mCurView != v) {
            if (mCurView != null) mCurView.setActivated(false);
            v.setActivated(true);
            mCurView = v;

            if (mListener != null && feedback) {
                if (v == vSatelliteMap) {
                    mListener.onMapLayerChanged("lh_map_satellite_tdt");
                } else {
                    mListener.onMapLayerChanged("lh_map_tdt");
                }
            }
        }
        // Label highlighting is set on every call, whether or not the selected option changed.
        if (v == vSatelliteMap) {
            tvDigitalMap.setActivated(false);
            tvSatelliteMap.setActivated(true);
        } else {
            tvDigitalMap.setActivated(true);
            tvSatelliteMap.setActivated(false);
        }
        if (feedback) {
            // dismissAllowingStateLoss lets the sheet close even if the host's state has already
            // been saved.
            dismissAllowingStateLoss();
        }
    }

    public void setOnLaySwitchListener(OnLaySwitchListener listener) {
        this.mListener = listener;
    }

    public interface OnLaySwitchListener {
        void onMapLayerChanged(String layer);
    }
}
