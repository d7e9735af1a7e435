/*
 * Loads the departments for a supervision item through DepsModel and turns the reply into one flat
 * list of section headings and items for IDepsListViewListener. The request runs on RxJava's
 * single scheduler, and the result, including the translateData conversion, is handled on the main
 * thread after mAlive and null-listener checks.
 */
package com.belrania.lanch.rl.biz.records.presenter;

import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.presenter.BasePresenter;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.records.model.DepsModel;
import com.belrania.lanch.rl.biz.records.model.beans.DepsInfo;
import com.belrania.lanch.rl.biz.records.presenter.beans.AdaptedOneLevelItemInfo;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IDepsListViewListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DepsListPresenter extends BasePresenter {

    private IDepsListViewListener viewListener;
    private DepsModel model;

    public DepsListPresenter(Lifecycle lifecycle, IDepsListViewListener viewListener) {
        super(lifecycle);
        this.viewListener = viewListener;
        model = new DepsModel();
    }

    public void getDepList(String prveId, String prveType) {
        model.getSupervisionDeps(prveId, prveType)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DepsInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(DepsInfo lineInfo) {
                        BizLogger.debug(TAG, "getDepList result = " + mGson.toJson(lineInfo));
                        if (mAlive && viewListener != null) {
                            if (isSuccess(lineInfo)) {
                                // translateData runs here on the main thread, so the whole group
                                // list is converted there before the view receives it.
                                viewListener.onDataGetSuccess(translateData(lineInfo));
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(lineInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "getDepList onError ", e);
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    //数据适配
    private List<AdaptedOneLevelItemInfo> translateData(DepsInfo lineInfo) {
        // The hzList block comes first under the fixed "河长" heading, then one block per key of
        // getGroups. Headings carry a String as origin data plus the section-head flag, items
        // carry a DepsInfo.ItemInfo, so consumers must use the flag to tell them apart. Example:
        // two hzList entries and groups {"A": [x], "B": null} give five rows: heading, two items,
        // heading "A", item x.
        List<AdaptedOneLevelItemInfo> resultList = new ArrayList<>();
        DepsInfo.DataBean dataBean = lineInfo.getData();
        List<DepsInfo.ItemInfo> dataList = dataBean.getHzList();
        // A null or empty hzList adds no heading at all, so the list can start directly with a
        // group heading.
        if (dataList != null && dataList.size() > 0) {
            AdaptedOneLevelItemInfo title = new AdaptedOneLevelItemInfo<>();//标题层
            title.setOriginData("河长");
            title.setSectionHead(true);
            resultList.add(title);
            for (DepsInfo.ItemInfo groupData : dataList) {
                AdaptedOneLevelItemInfo<DepsInfo.ItemInfo> itemData = new AdaptedOneLevelItemInfo<>();
                itemData.setOriginData(groupData);
                resultList.add(itemData);
            }
        }

        // getGroups must not be null here; keys are visited in the JsonObject's own order, and a
        // key whose value is JSON null is skipped entirely, heading included.
        JsonObject other = dataBean.getGroups();
        Set<String> keys = other.keySet();
        for(String key : keys){
            JsonElement jsonElement = other.get(key);
            if(jsonElement instanceof JsonNull) continue;
            AdaptedOneLevelItemInfo title = new AdaptedOneLevelItemInfo<>();//标题层
            title.setOriginData(key);
            title.setSectionHead(true);
            resultList.add(title);
            // Any other non-array value makes getAsJsonArray throw and fails the whole
            // translation; an empty array still adds its heading with no items below it.
            JsonArray array = jsonElement.getAsJsonArray();
            List<DepsInfo.ItemInfo> infos = mGson.fromJson(array, new TypeToken<ArrayList<DepsInfo.ItemInfo>>(){}.getType());
            if (infos != null) {
                for (DepsInfo.ItemInfo groupData : infos) {
                    AdaptedOneLevelItemInfo<DepsInfo.ItemInfo> itemData = new AdaptedOneLevelItemInfo<>();
                    itemData.setOriginData(groupData);
                    resultList.add(itemData);
                }
            }
        }
        return resultList;
    }
}
