/*
 * Fragment counterpart of the lifecycle activity, built on LonHFragment. initController, final
 * here, first builds the controller through super, then gets a fragment-scoped ViewModel, gives it
 * a per-instance eventKey and registers the success and error observers. onDestroyView clears
 * every recorded key from LiveBus.
 */
package com.belrania.develop.design.compat;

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
public abstract class LonHLifecycleFragment<T extends LonHViewMode> extends LonHFragment {
    protected T viewModel;
    private List<Object> eventKeys = new ArrayList<>();
    private final String eventKey = UUID.randomUUID().toString().replace("-", "");

    @Override
    protected final void initController() {
        // Super runs first so the controller exists before any observer can switch views; the
        // ViewModel is still set up when contentResId disables the controller.
        super.initController();
        Class viewModelClass = THelper.getInstance(this, 0);
        // The class comes from THelper.getInstance with index 0 and is cast unchecked to T.
        viewModel = (T) providerViewMode(this, viewModelClass);
        viewModel.setEventKey(eventKey);
        //请求成功回调
        observerSuccessData();
        //请求失败处理
        observerErrorData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears each key recorded by registerObserver, eventKey plus a DATA or ERROR name.
        if (eventKeys != null && eventKeys.size() > 0) {
            for (int i = 0; i < eventKeys.size(); i++) {
                LiveBus.getDefault().clear(eventKeys.get(i));
            }
        }
    }

    private <T extends ViewModel> T providerViewMode(LonHFragment fragment, Class<T> T) {
        // Scoped to the fragment, so the ViewModel outlives the fragment's view.
        return ViewModelProviders.of(fragment).get(T);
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
        // e.g. List becomes ERRORList.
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
        // The recorded key is eventKey plus the prefixed name, e.g. eventKey followed by DATA, and
        // onDestroyView passes it to LiveBus.clear.
        String key = Helper.isEmpty(name) ? eventKey : eventKey + name;
        //记录key
        eventKeys.add(key);
        return LiveBus.getDefault().subscribe(eventKey, name, type);
    }

    protected abstract void observerSuccessData();

    protected void observerErrorData() {
        // Observed with the fragment as lifecycle owner; errors go to loadedFailure, which ignores
        // them when no controller exists.
        registerError(null, String.class)
                .observe(this, this::loadedFailure);
    }
}
