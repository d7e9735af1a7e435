/*
 * Provides a vertical strip of two map controls, a layer button and a location button, inflated
 * from a layout into this LinearLayout; callers attach click handlers and toggle visibility for
 * each button separately.
 */
package com.belrania.lanch.rl.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belrania.lanch.rl.share.R;

/**
 * <pre>
 *     desc   : 地图右侧控制View
 * </pre>
 */

public class MapControlView extends LinearLayout {

    private View btnLayer;
    private View btnLocation;

    public MapControlView(Context context) {
        this(context, null);
    }

    public MapControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor funnels here, so orientation and inflation happen once whichever
     * constructor the framework or code calls.
     */
    public MapControlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setOrientation(LinearLayout.VERTICAL);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the layout's views become children of this view and
        // findViewById can locate the buttons straight after.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_rl_map_control, this, true);
        btnLayer = findViewById(R.id.c_btn_layer);
        btnLocation = findViewById(R.id.c_btn_location);
    }

    public void setOnBtnLayerClick(OnClickListener l) {
        btnLayer.setOnClickListener(l);
    }

    public void setOnBtnLocationClick(OnClickListener l) {
        btnLocation.setOnClickListener(l);
    }

    public void setBtnLayerVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button frees its space in the strip.
        btnLayer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBtnLocationVisible(boolean visible) {
        btnLocation.setVisibility(visible ? VISIBLE : GONE);
    }
}
