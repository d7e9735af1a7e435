/*
 * FrameLayout laid over the cell's video, holding three image buttons and a progress spinner
 * stacked at its centre. showOnly switches visibility among them, so each show call hides the
 * rest. Taps go to the OnControlListener that CellWindow sets, which passes them on to
 * WindowEventHandle together with the cell.
 */
package com.mm.uc;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * The controls over a cell's video: the open button of an empty cell, the refresh and replay
 * buttons of a failed one, and the wait indicator while a stream starts. At most one shows.
 */
public class CellPlayWindow extends FrameLayout implements IWindowComponent {

    /**
     * Receives the ControlType of a tapped button. The refresh and replay buttons both report
     * Control_Reflash, so a listener cannot tell them apart.
     */
    interface OnControlListener {
        void onControl(IWindowListener.ControlType type);
    }

    private final ImageView mOpenImage;
    private final ImageView mRefreshImage;
    private final ImageView mReplayImage;
    private final ProgressBar mWaitProgress;
    private OnControlListener mListener;

    public CellPlayWindow(Context context) {
        super(context);
        mOpenImage = addImage(context, android.R.drawable.ic_input_add, IWindowListener.ControlType.Control_Open);
        mRefreshImage = addImage(context, android.R.drawable.ic_popup_sync, IWindowListener.ControlType.Control_Reflash);
        mReplayImage = addImage(context, android.R.drawable.ic_media_play, IWindowListener.ControlType.Control_Reflash);
        mWaitProgress = new ProgressBar(context);
        addView(mWaitProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Everything starts hidden until CellWindow's strategy picks a control.
        hideAll();
    }

    private ImageView addImage(Context context, int resId, IWindowListener.ControlType type) {
        ImageView image = new ImageView(context);
        image.setImageResource(resId);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // mListener is read at tap time, so a listener set after construction still receives taps;
        // until one is set, taps are dropped.
        image.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onControl(type);
            }
        });
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return image;
    }

    void setOnControlListener(OnControlListener listener) {
        mListener = listener;
    }

    /** Sizes the buttons to a quarter of the cell's shorter side. */
    public void restOpenImageView(int width, int height) {
        // Example: a 720 by 480 cell gives 480 / 4 = 120 px buttons. Math.max keeps them at least
        // 1 px when the shorter side is under 4 px. The spinner keeps its own size.
        int size = Math.max(1, Math.min(width, height) / 4);
        for (View v : new View[]{mOpenImage, mRefreshImage, mReplayImage}) {
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            lp.width = size;
            lp.height = size;
            v.setLayoutParams(lp);
        }
    }

    private void showOnly(View shown) {
        for (View v : new View[]{mOpenImage, mRefreshImage, mReplayImage, mWaitProgress}) {
            // GONE keeps hidden views out of the layout. A null argument matches no view, which
            // hides all four.
            v.setVisibility(v == shown ? VISIBLE : GONE);
        }
    }

    void hideAll() {
        showOnly(null);
    }

    void showOpen() {
        showOnly(mOpenImage);
    }

    void showRefresh() {
        showOnly(mRefreshImage);
    }

    void showReplay() {
        showOnly(mReplayImage);
    }

    void showWait() {
        showOnly(mWaitProgress);
    }
}
