/*
 * Fetches region data over HTTP and reshapes it into a wrapper whose level is that of the regions
 * to list and whose children are those regions. The request is subscribed on the io scheduler, the
 * reshaping runs there too, and results are delivered on the main thread.
 */
package com.belrania.rl.collection.lifecycle;

import com.belrania.develop.design.helper.ArrayHelper;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.lifecycle.LonHRepository;
import com.belrania.lanch.rl.share.Share;
import com.belrania.rl.collection.mode.AdRegionInfo;
import com.belrania.rl.collection.mode.AdRegionResp;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 行政区域Repository
 */
public class AdRegionRepository extends LonHRepository {

    private AdRegionApi adRegionApi;

    public AdRegionRepository() {
        // The API host is read from the account manager once, when the repository is built.
        adRegionApi = HttpRetrofit.create(Share.getAccountManager().getApiHost(), AdRegionApi.class);
    }

    public Flowable<AdRegionResp> getAdRegions(String projectId, String adcd, int nextLevel) {
        return adRegionApi.getAdRegions(projectId, adcd, nextLevel)
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    if (response != null && response.getData() != null) {
                        AdRegionInfo rawData = response.getData();
                        String adcdFromAccount = Share.getAccountManager().getAdCode();

                        AdRegionInfo data = new AdRegionInfo();
                        // When the returned region is the account's own region and has no
                        // children, it is offered as the only choice at its own level, so the list
                        // is not empty.
                        if (adcdFromAccount.equals(rawData.getAdcd())) {
                            if (ArrayHelper.isEmpty(rawData.getChildren())) {
                                List<AdRegionInfo> children = new ArrayList<>();
                                children.add(rawData);
                                data.setAdcdLevel(rawData.getAdcdLevel());
                                data.setChildren(children);
                            } else {
                                // Only the first child's level is read and used for the whole
                                // list; for example, children at level 3 give a wrapper at level
                                // 3.
                                data.setAdcdLevel(rawData.getChildren().get(0).getAdcdLevel());
                                data.setChildren(rawData.getChildren());
                            }
                        } else {
                            // For another region with no children, the wrapper keeps the default
                            // level 0 and the children value is passed through as is.
                            if (!ArrayHelper.isEmpty(rawData.getChildren())) {
                                data.setAdcdLevel(rawData.getChildren().get(0).getAdcdLevel());
                            }
                            data.setChildren(rawData.getChildren());
                        }
                        response.setData(data);
                    }
                    return response;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
