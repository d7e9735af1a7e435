/*
 * Shows a full-screen dialog that counts down three, two, one, go over about four seconds and then
 * reports to the host activity. A Runnable reposts itself on a Handler every second, measures
 * elapsed time from its first run and swaps the countdown image in onTick. Once more than 4000 ms
 * have passed, it dismisses the dialog and calls onCountdownFinish. The host gets callbacks only
 * if it implements OnCountdownListener, and cancelling through back or the toolbar reports
 * onCountdownCancel instead.
 */
package com.belrania.lanch.inspect.module.track.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.belrania.lanch.common.glide.GlideLoader;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.databinding.FragmentCountdownBinding;

public class CountdownDialog extends DialogFragment {

    /**
     * Length of the countdown in ms; ticks keep running while elapsed time is at most this value.
     */
    private static final int COUNTDOWN_MILLIS_FUTURE = 4000;

    private Handler mHandler = new Handler();
    private OnCountdownListener mOnCountdownListener;
    private FragmentCountdownBinding mBinding;
    private long mStartTime;
    /**
     * Set when the timer completes, so onResume finishes at once instead of restarting the
     * countdown.
     */
    private boolean mCountDownFinish = false;

    private Runnable mCountdownTimer = new Runnable() {
        @Override
        public void run() {
            // The start time is captured on the first run only, so every later tick measures from
            // the same origin.
            if (mStartTime == 0L) {
                mStartTime = System.currentTimeMillis();
            }
            long elapsed = System.currentTimeMillis() - mStartTime;
            // Elapsed time is wall-clock time, so a late post still picks the right image: 1950 ms
            // gives second 1 in onTick.
            if (elapsed <= COUNTDOWN_MILLIS_FUTURE) {
                CountdownDialog.this.onTick(elapsed);
                mHandler.postDelayed(this, 1000);
            } else {
                mCountDownFinish = true;
                CountdownDialog.this.onCountdownFinish();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, getContext().getApplicationInfo().theme);
        mCountDownFinish = false;
        setCancelable(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener gets no finish or cancel callbacks.
        if (context instanceof OnCountdownListener) {
            mOnCountdownListener = ((OnCountdownListener) context);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mOnCountdownListener != null) {
            mOnCountdownListener.onCountdownCancel();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept across view recreation, so inflation and listener setup run once per
        // fragment instance.
        if (mBinding == null) {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_countdown, container, false);
            mBinding.getRoot().setOnClickListener((v) -> {
                // 防止穿透
            });
            mBinding.toolbar.setNavigationOnClickListener((v) -> {
                // Cancelling the dialog goes through onCancel, which notifies the listener.
                getDialog().cancel();
            });
            mBinding.toolbar.setTitle(getActivity().getTitle());
            GlideLoader.loadImage(mBinding.image, "file:///android_asset/walk_cycle.gif");
        }
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCountDownFinish) {
            mCountDownFinish = false;
            onCountdownFinish();
        } else {
            start();
        }
    }

    @Override
    public void onDetach() {
        // Removes pending ticks so the runnable cannot touch the binding or dismiss a detached
        // fragment.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetach();
    }

    private void onCountdownFinish() {
        // Uses the state-loss variant because this can run from a handler callback after state has
        // been saved.
        dismissAllowingStateLoss();
        if (mOnCountdownListener != null) {
            mOnCountdownListener.onCountdownFinish();
        }
    }

    private void start() {
        mHandler.post(mCountdownTimer);
    }

    private void onTick(long elapsedMillis) {
        // Whole seconds elapsed select the image: 0 shows three and 3 shows go, while any other
        // value leaves the current image in place.
        final long second = elapsedMillis / 1000;
        Log.i("CountdownDialog", "onTick " + elapsedMillis + " " + second);
        if (second == 0) {
            mBinding.ivCountdown.setImageResource(R.drawable.ic_inspect_countdown_three);
        } else if (second == 1) {
            mBinding.ivCountdown.setImageResource(R.drawable.ic_inspect_countdown_two);
        } else if (second == 2) {
            mBinding.ivCountdown.setImageResource(R.drawable.ic_inspect_countdown_one);
        } else if (second == 3) {
            mBinding.ivCountdown.setImageResource(R.drawable.ic_inspect_countdown_go);
        }
    }

    public interface OnCountdownListener {

        void onCountdownFinish();

        void onCountdownCancel();
    }

}
