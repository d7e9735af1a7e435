/*
 * Overlays one of three states on a screen: a loading spinner, a text message with an optional
 * reload button, or an empty-data image. All three live inside a vertical, centered LinearLayout
 * inflated from one layout. Each show method turns its own child on and makes the whole view
 * visible. The hide paths turn the whole view off only when the children they check are all gone,
 * so the calls can be mixed in any order. The reload button appears with a message only after a
 * click listener has been set.
 */
package com.belrania.lanch.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.belrania.lanch.common.R;

/**
 * 加载中、消息、空数据等状态的显示视图
 */
public class MultipleStatusView extends LinearLayout {

    private TextView tvMsg;
    private ImageView ivEmpty;
    private Button btnLoad;
    private ProgressBar progressBar;
    private OnClickListener mLoadClickListener;

    public MultipleStatusView(Context context) {
        super(context);
        initView();
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // Starts hidden at run time, but stays visible in the layout editor so the inflated
        // children can be previewed.
        if (!isInEditMode()) {
            setVisibility(GONE);
        }
        LayoutInflater.from(getContext()).inflate(R.layout.layout_multiple_status, this, true);

        ivEmpty = findViewById(R.id.iv_empty);
        progressBar = findViewById(R.id.progress_view);
        tvMsg = findViewById(R.id.tv_response_message);
        btnLoad = findViewById(R.id.btn_reload);
    }

    public void showMessage(@StringRes int resId) {
        showMessage(getResources().getString(resId));
    }

    public void showMessage(CharSequence text) {
        tvMsg.setText(text);
        tvMsg.setVisibility(VISIBLE);

        // A null listener means there is no reload action, so the button is left as it was;
        // setting the listener alone does not show it.
        if (mLoadClickListener != null) {
            btnLoad.setVisibility(VISIBLE);
        }
        progressBar.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void hideMessage() {
        tvMsg.setText(null);
        tvMsg.setVisibility(GONE);
        btnLoad.setVisibility(GONE);
        // The whole view is hidden only if no spinner is running; ivEmpty is not checked here.
        if (progressBar.getVisibility() == View.GONE) {
            setVisibility(GONE);
        }
    }

    public void showLoading(boolean show) {
        if (show) {
            tvMsg.setVisibility(View.GONE);
            btnLoad.setVisibility(View.GONE);
            ivEmpty.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            // Example: after showLoading(true) then showMessage(text), the message is visible, so
            // showLoading(false) hides only the spinner and the view stays shown.
            if (tvMsg.getVisibility() == View.GONE && btnLoad.getVisibility() == View.GONE && ivEmpty.getVisibility() == View.GONE) {
                setVisibility(View.GONE);
            }
        }
    }

    public void setOnLoadClickListener(OnClickListener listener) {
        mLoadClickListener = listener;
        btnLoad.setOnClickListener(listener);
    }


    public void hide() {
        setVisibility(GONE);
    }

    public void showEmpty(boolean show) {
        if (show) {
            ivEmpty.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        } else {
            ivEmpty.setVisibility(GONE);
            // Hides the whole view even if a message or spinner is showing.
            setVisibility(GONE);
        }
    }
}
