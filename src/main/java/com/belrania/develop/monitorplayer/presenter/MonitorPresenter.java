/*
 * Runs MonitorModel's requests on the io scheduler and delivers results on the main thread, adding
 * each subscription to the base class's composite disposable. A device reply goes to the view as
 * onDevices or onError. A cover reply goes to the caller's SaveCallback as a status text.
 */
package com.belrania.develop.monitorplayer.presenter;

import androidx.lifecycle.Lifecycle;

import com.belrania.develop.monitorplayer.base.presenter.BasePresenter;
import com.belrania.develop.monitorplayer.base.presenter.IViewListener;
import com.belrania.develop.monitorplayer.bean.DeviceModel;
import com.belrania.develop.monitorplayer.model.MonitorModel;
import com.belrania.develop.monitorplayer.ui.SaveCoverUtil;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the monitor devices for the device list and saves a device's cover; results reach the
 * view on the main thread while the screen lives.
 */
public class MonitorPresenter extends BasePresenter {

    /**
     * The screen's side of the contract; onError is inherited from IViewListener.
     */
    public interface ViewListener extends IViewListener {
        void onDevices(DeviceModel devices);
    }

    private final ViewListener viewListener;
    private final MonitorModel model = new MonitorModel();

    public MonitorPresenter(Lifecycle lifecycle, ViewListener listener) {
        super(lifecycle);
        viewListener = listener;
    }

    public void loadDevices() {
        mCompositeDisposable.add(model.devices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(devices -> {
                    // When mAlive is false the reply is dropped and the view hears nothing; the
                    // error branch below does the same.
                    if (!mAlive) {
                        return;
                    }
                    if (isSuccess(devices)) {
                        viewListener.onDevices(devices);
                    } else {
                        // A reply that fails isSuccess becomes an error carrying the server's code
                        // and message and no cause.
                        viewListener.onError(new BaseBizErrorInfo(devices.getCode(), devices.getMsg(), null));
                    }
                }, e -> {
                    if (mAlive) {
                        // Transport and parse failures use code -1 and the exception's message,
                        // which may be null.
                        viewListener.onError(new BaseBizErrorInfo(-1, e.getMessage(), e));
                    }
                }));
    }

    /** Uploads the picture as the device's cover; the callback gets the server's message. */
    public void saveCover(File picture, DeviceModel.Data device, SaveCoverUtil.SaveCallback callback) {
        // There is no mAlive check here, so the callback runs whenever the reply arrives before
        // the subscription is disposed. Success passes the server's message, a failed reply gets
        // the failure prefix, and an exception gives the failure text alone.
        mCompositeDisposable.add(model.saveCover(picture, device.getChannel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BaseBizInfo reply) -> callback.onSaved(
                        isSuccess(reply) ? reply.getMsg() : "封面设置失败：" + reply.getMsg()),
                        e -> callback.onSaved("封面设置失败")));
    }
}
