/*
 * Supplies shared behavior for the mission screens' fragments on top of BaseFragment: toolbar and
 * title setup, an empty-state toggle, progress hooks, error text and a message dialog that can
 * close the activity. Subclasses give the layout through fragmentLayoutId and fill mContentView
 * and mEmptyView, which showEmptyView then switches between. A local broadcast manager is fetched
 * on attach, and a receiver a subclass stores in mReceiver is unregistered in onDestroy. onShow
 * and onHide keep isShowing current, and hiding also dismisses progress.
 */
package com.belrania.lanch.rl.biz.mission.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.helper.KeyboardHelper;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.share.base.BaseFragment;
import com.belrania.lanch.rl.share.widget.CustomAlertDialog;

/**
 * 公共任务模块的fragment基类
 */
public abstract class BaseMissionFragment extends BaseFragment {

    /**
     * Set in onAttach, so it is null before the fragment is first attached.
     */
    protected LocalBroadcastManager lbm;
    /**
     * Left null here; a subclass that registers a receiver through lbm must store it here for
     * onDestroy to unregister it.
     */
    protected BroadcastReceiver mReceiver;

    protected RecyclerView mContentView;
    protected View mEmptyView;

    /**
     * Taken from the runtime class, so log lines carry the concrete subclass name.
     */
    protected String TAG = getClass().getSimpleName();
    protected boolean isShowing;

    @Override
    protected int contentResId() {
        // Default content view id; subclasses with a different layout override it.
        return R.id.lay_content;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lbm = LocalBroadcastManager.getInstance(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        // The keyboard is hidden before the base pause runs, while getActivity() still returns the
        // host.
        KeyboardHelper.hideKeyboard(getActivity());
        super.onPause();
    }

    protected void initEmptyView(View rootView) {
        mEmptyView = rootView.findViewById(R.id.empty_view_container);
    }

    /**
     * Shows exactly one of the two views; each is null-checked, so the call is harmless before
     * initEmptyView or before a subclass sets mContentView.
     */
    protected void showEmptyView(boolean show) {
        if (show) {
            if (mEmptyView != null)
                mEmptyView.setVisibility(View.VISIBLE);

            if (mContentView != null)
                mContentView.setVisibility(View.GONE);

        } else {
            if (mEmptyView != null)
                mEmptyView.setVisibility(View.GONE);

            if (mContentView != null)
                mContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 这个fragment展示
     */
    public void onShow() {
        isShowing = true;
    }

    /**
     * 这个fragment隐藏
     */
    public void onHide() {
        isShowing = false;
        // Hiding also ends any loading indicator, so it does not stay up over a fragment that is
        // no longer shown.
        dismissProgressDialog();
    }

    public void showProgressDialog() {
        startLoading();
    }

    public void dismissProgressDialog() {
        loadedSuccess();
    }


    public boolean handleBackKey() {
        return false;
    }

    public void setTitle(int resId) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // getActivity() is null once detached, and the cast throws if the host is not an
        // AppCompatActivity.
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(resId);
            }
        }
    }

    protected String getErrorMsg(BaseBizErrorInfo errorInfo) {
        // Fragment.getResources requires an attached context, so call this only while attached.
        return BizUtils.getErrorMsg(getResources(), errorInfo);
    }

    @Override
    protected abstract int fragmentLayoutId();

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {

    }

    @Override
    protected void requestBusiness() {

    }

    /**
     * 弹窗提示信息，点击后按需关闭页面
     *
     * @param msg
     * @param finish
     */
    protected  void showDialogBeforeFinish(String msg,boolean finish) {
        CustomAlertDialog dialog = new CustomAlertDialog(getActivity(), msg, false,
                new CustomAlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(boolean isPositiveBtnClicked) {
                        // The button choice is ignored; either button schedules this runnable 100
                        // ms later on the fragment view, and it finishes the activity only when
                        // finish was true.
                        getView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!finish){
                                    return;
                                }
                                getActivity().finish();
                            }
                        }, 100);
                    }
                });
        dialog.show();
    }

    protected void showToolbar(Toolbar toolbar, String title) {
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        TextView tvTitle = toolbar.findViewById(R.id.my_toolbar_title);
        toolbar.setTitle("");
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        appCompatActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (appCompatActivity != null) {
                        appCompatActivity.onBackPressed();
                    }
                }
            });
        }
        // Installed after the action-bar setup, this listener looks up the activity at click time
        // and sends it a back press.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BizLogger.debug(TAG, "onDestroy");
        // lbm is null if the fragment never attached, and clearing mReceiver afterward keeps later
        // calls from unregistering it again.
        if (mReceiver != null && lbm != null) {
            lbm.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
