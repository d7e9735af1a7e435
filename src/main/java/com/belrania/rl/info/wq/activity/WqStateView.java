/*
 * Shows one water quality grade. setState first normalises the input with stateWithString against
 * InfoConstants.WATER_QUALITY_LEVEL and then picks a look: ">Ⅴ" shows "Ⅴ" with the extra bad
 * label, "Ⅴ" and "-" appear selected, "断流" hides the grade text, disables it and shows its own
 * label, and any other grade appears plain. The tip icon is toggled separately and starts hidden.
 */
package com.belrania.rl.info.wq.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.rl.info.InfoConstants;
import com.belrania.rl.info.R;

public class WqStateView extends LinearLayout {
    TextView tvState;
    TextView tvBad;
    TextView tvDl;
    ImageView ivTip;

    public WqStateView(Context context) {
        this(context, null);
    }

    public WqStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WqStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_info_wq, this);
        init();
    }

    public WqStateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R.layout.view_info_wq, this);
        init();
    }

    /**
     * INVISIBLE keeps the icon's space in the layout, so the row does not shift when the tip is
     * toggled.
     */
    public void setHasTip(boolean show) {
        ivTip.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public boolean hasTip() {
        return ivTip.getVisibility() == View.VISIBLE;
    }

    public void setState(String state) {
        String wqState = stateWithString(state);
        // The three selected looks share setup: the "断流" label is hidden and the grade is enabled
        // and selected.
        if (wqState.contentEquals(">Ⅴ") || wqState.contentEquals("Ⅴ") || wqState.contentEquals("-")) {
            tvDl.setVisibility(GONE);
            tvState.setEnabled(true);
            if (wqState.contentEquals(">Ⅴ")) {
                tvState.setText("Ⅴ");
                tvBad.setVisibility(VISIBLE);
                tvState.setSelected(true);
            } else {
                tvState.setText(wqState);
                tvBad.setVisibility(GONE);
                tvState.setSelected(true);
            }
        } else if (wqState.contentEquals("断流")) {
            tvDl.setVisibility(VISIBLE);
            tvBad.setVisibility(GONE);
            tvState.setText("");
            tvState.setSelected(false);
            tvState.setEnabled(false);
        } else {
            tvState.setEnabled(true);
            tvDl.setVisibility(GONE);
            tvState.setText(wqState);
            tvBad.setVisibility(GONE);
            tvState.setSelected(false);
        }
    }

    private void init() {
        tvState = findViewById(R.id.tv_state);
        tvBad = findViewById(R.id.tv_bad);
        tvDl = findViewById(R.id.tv_dl);
        ivTip = findViewById(R.id.iv_tip);
        setHasTip(false);
    }

    /**
     * Empty input gives "-"; a map key becomes its mapped grade, a map value is kept as it is,
     * "断流" and "-" pass through, and anything else becomes "-".
     */
    private String stateWithString(String state) {
        if (Helper.isEmpty(state))
            return "-";
        if (InfoConstants.WATER_QUALITY_LEVEL.containsKey(state)) {
            return InfoConstants.WATER_QUALITY_LEVEL.get(state);
        } else if (InfoConstants.WATER_QUALITY_LEVEL.containsValue(state)) {
            return state;
        }
        if (state.contentEquals("断流") || state.contentEquals("-")) {
            return state;
        }
        return "-";
    }

}
