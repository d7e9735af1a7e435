/*
 * A compound row that inflates its own layout and shows a river name and an optional chief name.
 * The whole row is clickable, but a tap reaches the registered listener only while selection is
 * enabled. Disabling also hides the more indicator. A listener set earlier is kept and works again
 * once selection is re-enabled.
 */
package com.belrania.lanch.rl.biz.records.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.external.beans.RiverItemInfo;

/**
 * The river (and its chief) of a record; tapping the row asks for another river while selection
 * is enabled.
 */
public class RiverSelectorView extends LinearLayout {
    private final TextView riverNameView;
    private final TextView chiefNameView;
    private final View moreView;
    private OnClickListener moreRiverClickListener;
    /**
     * Starts true, so taps are forwarded as soon as a listener is set.
     */
    private boolean selectEnable = true;

    public RiverSelectorView(Context context) {
        this(context, null);
    }

    public RiverSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_river_selector_view, this, true);
        riverNameView = findViewById(R.id.river_selector_name);
        chiefNameView = findViewById(R.id.river_selector_chief);
        moreView = findViewById(R.id.river_selector_more);
        // The check runs at tap time, so setSelectEnable and setMoreRiverClickListener can be
        // called in any order.
        setOnClickListener(v -> {
            if (selectEnable && moreRiverClickListener != null) {
                moreRiverClickListener.onClick(v);
            }
        });
    }

    public void setRiverItem(RiverItemInfo item) {
        String name = item == null ? null : item.getName();
        // A null item or an empty name falls back to the no-river string, so the name line is
        // never blank.
        riverNameView.setText(TextUtils.isEmpty(name) ? getContext().getString(R.string.dialog_title_patrol_no_river) : name);
        String chief = item == null ? null : item.getChiefName();
        chiefNameView.setText(chief);
        // The chief line collapses when there is no chief name, which includes a null item.
        chiefNameView.setVisibility(TextUtils.isEmpty(chief) ? GONE : VISIBLE);
    }

    public void setMoreRiverClickListener(OnClickListener listener) {
        this.moreRiverClickListener = listener;
    }

    public void setSelectEnable(boolean enable) {
        this.selectEnable = enable;
        moreView.setVisibility(enable ? VISIBLE : GONE);
    }
}
