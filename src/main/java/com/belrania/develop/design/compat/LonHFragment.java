/*
 * Base fragment that inflates its layout, wraps one content view in a UIController, and lets
 * subclasses switch it between the original, loading and failure views. onCreateView is final and
 * fixes the order: inflate fragmentLayoutId, build the controller around the view found by
 * contentResId, then call initContentLayout. When the controller reports the loading class,
 * requestBusiness is called, and onDestroy releases the controller.
 */
package com.belrania.develop.design.compat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrania.develop.design.controller.ControllerView;
import com.belrania.develop.design.controller.FailureControllerView;
import com.belrania.develop.design.controller.LoadingControllerView;
import com.belrania.develop.design.controller.OnUIControllerListener;
import com.belrania.develop.design.controller.UIController;

public abstract class LonHFragment extends Fragment implements OnUIControllerListener {
    /*帧布局视图*/
    private View fragmentView;

    /*界面VIew*/
    private View contentView;

    /*UI控制器*/
    protected UIController controller;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout params are not resolved against
        // container; fragmentView must be set before initController, because findViewById reads
        // it.
        fragmentView = inflater.inflate(fragmentLayoutId(), null, false);
        initController();
        initContentLayout(savedInstanceState);
        return fragmentView;
    }

    /**
     * 初始化Fragment的布局属性
     */
    protected abstract int fragmentLayoutId();

    /**
     * 初始化内容布局属性
     */
    protected abstract void initContentLayout(@Nullable Bundle saveInstanceState);

    /**
     * 请求业务数据
     */
    protected abstract void requestBusiness();

    /**
     * 内容视图的资源ID
     *
     * @return 资源id
     */
    protected abstract int contentResId();


    protected void initController() {
        // A contentResId of zero or below skips the controller, which leaves every switch method a
        // no-op.
        if (contentResId() > 0) {
            contentView = findViewById(contentResId());
            controller = UIController.Builder.create()
                    .setControllerListener(this)
                    .setOriginalView(contentView)
                    .build();
            // Starts on the original content, not on the loading view.
            loadedSuccess();
        }
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T findViewById(@IdRes int id) {
        // Usable only after onCreateView has set fragmentView; an earlier call throws
        // NullPointerException.
        return fragmentView.findViewById(id);
    }

    /**
     * 显示加载数据中等待
     */
    protected final void startLoading() {
        if (controller != null) controller.changeTo(classForLoadingView());
    }

    /**
     * 加载错误 ，显示错误视图
     */
    protected final void loadedFailure(Object errorMsg) {
        if (controller != null) controller.changeTo(classForFailureView());
    }

    /**
     * 加载成功，现实原视图
     */
    protected final void loadedSuccess() {
        if (controller != null) controller.changeToOriginal();
    }

    @Override
    public void changeToController(Class<? extends ControllerView> next) {
        // True when the loading class equals next or extends it, so a switch to the failure class
        // never requests data.
        if (next.isAssignableFrom(classForLoadingView()))
            requestBusiness();
    }

    /**
     * 获取错误布局视图
     *
     * @return 错误布局
     */
    protected Class<? extends FailureControllerView> classForFailureView() {
        return FailureControllerView.class;
    }

    /**
     * 获取加载视图
     *
     * @return 加载布局
     */
    protected Class<? extends LoadingControllerView> classForLoadingView() {
        return LoadingControllerView.class;
    }

    @Override
    public void onDestroy() {
        // Destroyed before super and nulled, so later switch calls do nothing.
        if (controller != null) controller.destroy();
        controller = null;
        super.onDestroy();
    }
}
