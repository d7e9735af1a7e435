/*
 * Adds the same ViewModel and LiveBus wiring as the plain lifecycle activity, on top of
 * LonHNavigationActivity. onCreate gets the ViewModel class from THelper, gives the ViewModel a
 * per-instance eventKey and registers the success observers and a String error observer. onDestroy
 * destroys the ViewModel before the base teardown runs.
 */
package com.belrania.develop.design.compat;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.belrania.develop.design.event.LiveBus;
import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.helper.THelper;
import com.belrania.develop.design.lifecycle.LonHViewMode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * @param <T> ViewModel 类型
 */
public abstract class LonHLifecycleNavigationActivity<T extends LonHViewMode> extends LonHNavigationActivity{
    protected T viewModel;
    private List<Object> eventKeys = new ArrayList<>();
    /**
     * A random dashless UUID, unique per instance, shared by the ViewModel and every subscription
     * made here.
     */
    private final String eventKey = UUID.randomUUID().toString().replace("-", "");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class viewModelClass = THelper.getInstance(this, 0);
        viewModel = providerViewMode(this, viewModelClass);
        // Runs before any setContentView that follows super.onCreate in a subclass, so early
        // errors meet no controller.
        viewModel.setEventKey(eventKey);
        //请求成功回调
        observerSuccessData();
        //请求失败处理
        observerErrorData();
    }

    protected <T extends ViewModel> T providerViewMode(AppCompatActivity activity, Class T) {
        // Returns the ViewModel already held for this activity and class, or creates one; the raw
        // class makes the cast unchecked.
        return (T) ViewModelProviders.of(activity).get(T);
    }

    @Override
    protected void onDestroy() {
        if (viewModel != null)
            viewModel.destroy();
        super.onDestroy();
    }

    /**
     * 注册一个错误观察者
     *
     * @param name      观察名称 不同名称互不影响
     * @param <T>       定义得类型
     * @param errorType 注册的类型
     * @see LiveBus#subscribe 注册一个观察者
     */
    protected <T> MutableLiveData<T> registerError(String name, Class<T> errorType) {
        // A name that Helper.isEmpty accepts gives ERROR, any other gives ERROR plus the name,
        // e.g. Pay becomes ERRORPay.
        return registerObserver(Helper.isEmpty(name) ? "ERROR" : "ERROR" + name, errorType);
    }

    /**
     * 注册一个成功观察者
     *
     * @param name        观察名称 不同名称互不影响
     * @param <T>         定义得类型
     * @param successType 注册的类型
     * @see LiveBus#subscribe 注册一个观察者
     */
    protected <T> MutableLiveData<T> registerSuccess(String name, Class<T> successType) {
        return registerObserver(Helper.isEmpty(name) ? "DATA" : "DATA" + name, successType);
    }

    private <T> MutableLiveData<T> registerObserver(String name, Class<T> type) {
        // Names always arrive prefixed, so the recorded key is eventKey plus that name.
        String key = Helper.isEmpty(name) ? eventKey : eventKey + name;
        //记录key
        eventKeys.add(key);
        return LiveBus.getDefault().subscribe(eventKey, name, type);
    }

    protected abstract void observerSuccessData();

    protected void observerErrorData() {
        // Routes String errors on the default ERROR channel to the inherited loadedFailure.
        registerError(null, String.class)
                .observe(this, this::loadedFailure);
    }
}
