/*
 * A three-state yes/no toggle built from two child text views with ids btn_no and btn_yes inside
 * this layout. Tapping the highlighted button clears the choice to NONE, and tapping the other one
 * selects it. Each change restyles both buttons and notifies the listener only when the state
 * actually changes. Clicks are wired in setListener, so the buttons respond only after it is
 * called; setInitState sets the starting look without a callback.
 */
package com.belrania.lanch.rl.biz.records_ws.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrania.lanch.rl.biz.R;

// 是&否单选按钮
public class YesOrNoButton extends LinearLayout implements View.OnClickListener {

    public enum  YesOrNoState {
        NO, YES, NONE
    }

    private TextView btnNo;

    private TextView btnYes;

    private int textColorDefault;
    private int textColorHighlight;
    private int bgHighlightLeft;
    private int bgHighlightRight;

    /**
     * Starts as NONE, so neither button is highlighted until a state is set.
     */
    private YesOrNoState mCurrentStates = YesOrNoState.NONE;

    private OnStateChangedListener mListener;

    @Override
    public void onClick(View v) {
        // Example: in state YES, tapping btn_yes returns to NONE, while tapping btn_no moves to
        // NO.
        int id = v.getId();
        if(id == R.id.btn_no) {
            if(mCurrentStates == YesOrNoState.NO) {
                changeState(YesOrNoState.NONE);
                return;
            }
            changeState(YesOrNoState.NO);
        }
        if(id == R.id.btn_yes) {
            if(mCurrentStates == YesOrNoState.YES) {
                changeState(YesOrNoState.NONE);
                return;
            }
            changeState(YesOrNoState.YES);
        }
    }

    public YesOrNoButton(Context context) {
        super(context);
        init(context);
    }

    public YesOrNoButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YesOrNoButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public YesOrNoButton setListener(OnStateChangedListener listener) {
        // The children are looked up here and in changeState rather than in the constructor.
        initView();
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);
        this.mListener = listener;
        return this;
    }

    public YesOrNoButton setInitState(YesOrNoState initState) {
        // The field is assigned before changeState, so newStateFlag comes out false and the
        // listener is not told about the initial value.
        mCurrentStates = initState;
        changeState(initState);

        return this;
    }

    private void initView(){
        // After the first successful lookup the children are cached and not searched again.
        if (btnNo == null || btnYes == null) {
            btnNo = findViewById(R.id.btn_no);
            btnYes = findViewById(R.id.btn_yes);
        }
    }

    private void init(Context context) {
        // Colours are resolved to int values here; backgrounds are kept as drawable resource ids.
        textColorDefault = context.getResources().getColor(R.color.color_text_gray);
        textColorHighlight = context.getResources().getColor(R.color.white);

        bgHighlightLeft = R.drawable.bg_yesorno_yes_left;
        bgHighlightRight = R.drawable.bg_yesorno_yes_right;
    }


    private void changeState(final YesOrNoState newState) {
        // Worked out before mCurrentStates is overwritten below, since it compares against the old
        // state.
        boolean newStateFlag = newState != mCurrentStates;
        initView();

        mCurrentStates = newState;

        switch (newState) {
            // NO highlights the right-hand button with the right background, and YES highlights
            // the left-hand one.
            case NO:
                btnYes.setTextColor(textColorDefault);
                btnNo.setTextColor(textColorHighlight);
                btnYes.setBackgroundColor(Color.TRANSPARENT);
                btnNo.setBackgroundResource(bgHighlightRight);

                break;
            case YES:
                btnYes.setTextColor(textColorHighlight);
                btnNo.setTextColor(textColorDefault);
                btnNo.setBackgroundColor(Color.TRANSPARENT);
                btnYes.setBackgroundResource(bgHighlightLeft);
                break;
            case NONE:
                btnYes.setTextColor(textColorDefault);
                btnNo.setTextColor(textColorDefault);
                btnYes.setBackgroundColor(Color.TRANSPARENT);
                btnNo.setBackgroundColor(Color.TRANSPARENT);
                break;
        }

        // A repeat of the same state restyles the buttons but fires no callback.
        if (newStateFlag && mListener != null) {
            mListener.onNewState(newState);
        }
    }

    public interface OnStateChangedListener {
        void onNewState(YesOrNoState newState);
    }
}
