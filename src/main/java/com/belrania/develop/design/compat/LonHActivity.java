/*
 * Base activity that locks portrait, styles the status bar and wraps the content in a UIController
 * that switches between the original content, a loading view and a failure view. Each
 * setContentView overload applies the status-bar settings and then builds the controller, so the
 * controller exists only once a layout is set. startLoading, loadedFailure and loadedSuccess drive
 * the switch, and changeToController calls requestBusiness when the loading class is reported.
 * startActivityForResult passes through a one-second duplicate-launch filter whose state,
 * clickTime and jumpTag, carries over between calls.
 */
package com.belrania.develop.design.compat;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belrania.develop.design.controller.ControllerView;
import com.belrania.develop.design.controller.FailureControllerView;
import com.belrania.develop.design.controller.LoadingControllerView;
import com.belrania.develop.design.controller.OnUIControllerListener;
import com.belrania.develop.design.controller.UIController;
import com.belrania.develop.design.helper.StatusBarHelper;

public abstract class LonHActivity extends AppCompatActivity implements OnUIControllerListener {
    /**
     * Null until setContentView runs and again after onDestroy; every switch method checks it, so
     * calls outside that window do nothing.
     */
    protected UIController controller;

    /**
     * Both onCreate overloads lock portrait.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 固定竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The PersistableBundle overload gets the same lock, so orientation is fixed whichever
     * overload the framework calls.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // 固定竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Status bar first, then controller; both run after super so the layout is in place when
        // the controller is built from this activity.
        onCreateStatusBar();
        onCreateContentLayout();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onCreateStatusBar();
        onCreateContentLayout();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onCreateStatusBar();
        onCreateContentLayout();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy and nulled, so later switch calls become no-ops.
        if (controller != null) controller.destroy();
        controller = null;
        super.onDestroy();
    }

    /**
     * clickTime holds the SystemClock.uptimeMillis of the last launch attempt and jumpTag its
     * target; only checkCanStartActivity reads or writes them.
     */
    private long clickTime;
    private String jumpTag;

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // A blocked launch is dropped silently, with no callback and no result.
        if (checkCanStartActivity(intent))
            super.startActivityForResult(intent, requestCode, options);
    }

    private void onCreateStatusBar() {
        // Subclasses change this by overriding useTranslucent or useDarkMode; both return true by
        // default.
        if (useTranslucent()) {
            StatusBarHelper.translucent(this);
            StatusBarHelper.setRootViewFitsSystemWindows(this, false);
            StatusBarHelper.setTranslucentStatus(this);
        }
        if (useDarkMode()) StatusBarHelper.setStatusBarDarkMode(this);
        else StatusBarHelper.setStatusBarLightMode(this);
    }

    /**
     * 是否使用沉浸式
     *
     * @return true 使用
     */
    protected boolean useTranslucent() {
        return true;
    }

    /**
     * 使用状态栏颜色模式
     *
     * @return true 黑色主题
     */
    protected boolean useDarkMode() {
        return true;
    }

    /**
     * 创建默认布局
     */
    protected void onCreateContentLayout() {
        // Runs on every setContentView call, with this activity as the original view and as the
        // listener for controller switches.
        controller = UIController.Builder.create().setControllerListener(this).setOriginalView(this).build();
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
    public final void loadedFailure(Object errorMsg) {
        if (controller != null) controller.changeTo(classForFailureView());
    }

    /**
     * 加载成功，现实原视图
     */
    public final void loadedSuccess() {
        if (controller != null) controller.changeToOriginal();
    }

    /**
     * 请求业务数据
     */
    protected abstract void requestBusiness();

    @Override
    public void changeToController(Class<? extends ControllerView> next) {
        // isAssignableFrom is true when the loading class equals next or extends it; e.g. with
        // classForLoadingView returning a subclass of LoadingControllerView, a next of
        // LoadingControllerView triggers requestBusiness, while FailureControllerView does not.
        if (next.isAssignableFrom(classForLoadingView())) requestBusiness();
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

    /**
     * The key is the component class name, or else the action; an intent with neither always
     * passes and leaves the record untouched. E.g. the same target at 5000 and 5600 ms: 5000 >=
     * 4600, so the second is blocked and clickTime becomes 5600, and a third at 6500 is blocked
     * too, because every attempt, blocked or not, restarts the window.
     */
    private boolean checkCanStartActivity(Intent intent) {
        String jt;
        if (intent.getComponent() != null)
            jt = intent.getComponent().getClassName();
        else if (intent.getAction() != null)
            jt = intent.getAction();
        else return true;

        // 同一目标在1秒内重复跳转时拦截，并刷新记录时间
        boolean canStart = !(jt.equals(jumpTag) && clickTime >= (SystemClock.uptimeMillis() - 1000));
        jumpTag = jt;
        clickTime = SystemClock.uptimeMillis();
        return canStart;
    }

    public Toolbar getToolbar() {
        // Callers must handle null unless a subclass overrides this.
        return null;
    }
}
