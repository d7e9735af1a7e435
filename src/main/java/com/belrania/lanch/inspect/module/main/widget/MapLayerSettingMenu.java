/*
 * Shows a popup to the left of an anchor view that offers three map layers. Choosing one calls the
 * listener with the current map name and that layer's key, then closes the popup. Call
 * setAnchorView before show, because show measures the anchor to place the popup. The radio
 * checkmark is synced from MapParams each time the popup is shown.
 */
package com.belrania.lanch.inspect.module.main.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import androidx.core.widget.PopupWindowCompat;

import com.belrania.develop.map.base.MapParams;
import com.belrania.lanch.common.util.DisplayUtils;
import com.belrania.lanch.inspect.R;

/**
 * 地图图层设置菜单
 */

public class MapLayerSettingMenu  {

    private Context mContext;
    private PopupWindow mPopupWindow;
    private RadioGroup mRadioGroup;
    private View mAnchorView;
    private OnMapLayerSettingListener mListener;

    public MapLayerSettingMenu(Context context) {
        this.mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_map_layer_setting, null, false);
        // The width is fixed at 200dp, and show uses this same value as its negative horizontal
        // offset.
        mPopupWindow = new PopupWindow(DisplayUtils.dp2px(context, 200), ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside touch, so tapping outside the popup
        // closes it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setAnimationStyle(R.style.Lonh_Widget_MapLayerSetting);
        initView();
    }

    private void initView() {
        View contentView = mPopupWindow.getContentView();
        mRadioGroup = contentView.findViewById(R.id.rg_content);
        // Each row reports the map name that is current at click time, read from MapParams, and
        // not the one from when the popup was built.
        mRadioGroup.findViewById(R.id.tv_lh_ged).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onChange(MapParams.mapName(), "lh_map_Geode");
            }
            mPopupWindow.dismiss();
        });
        mRadioGroup.findViewById(R.id.tv_lh_google).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onChange(MapParams.mapName(), "lh_map_google");
            }
            mPopupWindow.dismiss();
        });
        mRadioGroup.findViewById(R.id.tv_lh_tdt).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onChange(MapParams.mapName(), "lh_map_tdt");
            }
            mPopupWindow.dismiss();
        });
    }

    private void changeChecked() {
        String mapName = MapParams.mapName();
        // Nothing is checked while the map name is "map_view_geode". Otherwise, "lh_map_Geode" and
        // "lh_map_google" check their own rows, and any other layer value checks the third row.
        if (!mapName.contentEquals("map_view_geode")) {
            if(mapName.contentEquals("map_view_lh_3d")){
                String mapType = MapParams.mapLayer();
                if(mapType.contentEquals("lh_map_Geode")){
                    mRadioGroup.check(R.id.tv_lh_ged);
                }else if(mapType.contentEquals("lh_map_google")){
                    mRadioGroup.check(R.id.tv_lh_google);
                }else{
                    mRadioGroup.check(R.id.tv_lh_tdt);
                }
            }else{
                String mapType = MapParams.mapLayer();
                if(mapType.contentEquals("lh_map_Geode")){
                    mRadioGroup.check(R.id.tv_lh_ged);
                }else if(mapType.contentEquals("lh_map_google")){
                    mRadioGroup.check(R.id.tv_lh_google);
                }else{
                    mRadioGroup.check(R.id.tv_lh_tdt);
                }
            }
        }
    }

    public void setAnchorView(View anchorView) {
        this.mAnchorView = anchorView;
    }

    public void show() {
        Resources resources = mContext.getResources();
        // The popup is moved up by half of three row heights plus the anchor height. For example,
        // rows of 100px and a 60px anchor give (300 + 60) / 2 = 180px. The drop-down starts at the
        // anchor's bottom, so a 300px popup is then centred on the anchor.
        int height = resources.getDimensionPixelSize(R.dimen.setting_layer_height);
        int size = 3;
        height *= size;
        height += mAnchorView.getHeight();
        height /= 2;
        // With Gravity.LEFT, the popup's left edge starts at the anchor's left edge; shifting it
        // left by the full popup width puts its right edge against the anchor.
        PopupWindowCompat.showAsDropDown(mPopupWindow, mAnchorView, -DisplayUtils.dp2px(mContext, 200), -height, Gravity.LEFT);
        // The checkmark is synced after the popup is shown, so it matches the layer that is
        // current at every opening.
        changeChecked();

    }

    public void setOnMapLayerSettingListener(OnMapLayerSettingListener listener) {
        this.mListener = listener;
    }

    public interface OnMapLayerSettingListener {
        void onChange(String mapName, String mapType);
    }

}
