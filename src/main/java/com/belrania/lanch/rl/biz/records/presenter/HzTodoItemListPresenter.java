/*
 * Requests the current account's to-do items and reports them to a listener supplied by the
 * caller. The account's GPS id is read at call time and passed to the model, the request runs on
 * the single scheduler, and results come back on the main thread. An outcome reaches the listener
 * only while the inherited alive flag is set and the listener is non-null. A response that fails
 * isSuccess and a thrown error both end in listener.onError, built from the response or from the
 * throwable.
 */
package com.belrania.lanch.rl.biz.records.presenter;

import androidx.lifecycle.Lifecycle;

import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.presenter.BasePresenter;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.records.model.HzTodoItemListModel;
import com.belrania.lanch.rl.biz.records.model.beans.NewTodoItemInfo;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IHzTodoItemsListener;
import com.belrania.lanch.rl.share.Share;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的待办请求
 */
public class HzTodoItemListPresenter extends BasePresenter {

    private HzTodoItemListModel model = new HzTodoItemListModel();

    public HzTodoItemListPresenter(Lifecycle lifecycle) {
        super(lifecycle);
    }

    public void getHzTodoList(final IHzTodoItemsListener listener) {
        // This is read on every call, so a switch of account between calls is picked up.
        String gpsId = Share.getAccountManager().getGpsId();
        model.getHzTodoItems(gpsId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NewTodoItemInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(NewTodoItemInfo listInfo) {
                        BizLogger.debug(TAG, "getHzTodoList listInfo = " + mGson.toJson(listInfo));
                        if (mAlive && listener != null) {
                            if (isSuccess(listInfo)) {
                                listener.onDataGet(listInfo);
                            } else {
                                listener.onError(BizUtils.buildErrorInfo(listInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs before the listener is notified.
                        super.onError(e);
                        BizLogger.error(TAG, "getHzTodoList error = " + e.getMessage());
                        if (mAlive && listener != null) {
                            listener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }
}
