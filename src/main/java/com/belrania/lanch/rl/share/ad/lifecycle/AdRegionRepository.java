/*
 * Wraps the region call in an RxJava stream. The request runs on the io scheduler, and the
 * response data is rebuilt into a fresh wrapper node. Results are delivered on the Android main
 * thread. The wrapper's level comes from the first child when there are children. When the queried
 * region equals the account's own region and has no children, that region becomes its own single
 * child, so callers still get a list to show.
 */
package com.belrania.lanch.rl.share.ad.lifecycle;

import com.belrania.develop.design.helper.ArrayHelper;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.lifecycle.LonHRepository;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.ad.mode.AdRegionInfo;
import com.belrania.lanch.rl.share.ad.mode.AdRegionResp;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AdRegionRepository extends LonHRepository {

    private AdRegionApi adRegionApi;

    public AdRegionRepository() {
        // The API host is read once, when the repository is built, so a later change of host does
        // not reach this instance.
        adRegionApi = HttpRetrofit.create(Share.getAccountManager().getApiHost(), AdRegionApi.class);
    }

    /**
     * 查询行政区划
     */
    public Flowable<AdRegionResp> getAdRegions(String projectId, String pdcd, int targetLevel) {
        return adRegionApi.getAdRegions(projectId, pdcd, targetLevel)
                .subscribeOn(Schedulers.io())
                .map(new Function<AdRegionResp, AdRegionResp>() {
                    @Override
                    public AdRegionResp apply(AdRegionResp adRegionResp) throws Exception {
                        // A null response or null data passes through untouched. Otherwise the
                        // data is replaced by a new node that holds only a level and a children
                        // list, so the server node's code and name are dropped.
                        if (adRegionResp != null && adRegionResp.getData() != null) {
                            AdRegionInfo adRegionInfo = adRegionResp.getData();
                            // equals is called on the account code, so a null account code throws
                            // inside map and the stream ends in an error.
                            String adCode = Share.getAccountManager().getAdCode();
                            AdRegionInfo info = new AdRegionInfo();
                            // 是否选择同等级的区域
                            boolean isSameArea = adCode.equals(adRegionInfo.getAdcd());
                            if (isSameArea) {
                                // Example: the server returns region A with no children, and A is
                                // the account's region; the result has A's level and children [A].
                                if (ArrayHelper.isEmpty(adRegionInfo.getChildren())) {
                                    // 同等级时没有下级，那么需要手动创建一级防止页面逻辑出错
                                    List<AdRegionInfo> list = new ArrayList<>();
                                    list.add(adRegionInfo);
                                    info.setAdcdLevel(adRegionInfo.getAdcdLevel());
                                    info.setChildren(list);
                                } else {
                                    // 同等级时有下级，那么需要从下级取到当前级别
                                    info.setAdcdLevel(adRegionInfo.getChildren().get(0).getAdcdLevel());
                                    info.setChildren(adRegionInfo.getChildren());
                                }
                            } else {
                                // For any other region without children, the level stays at the
                                // default 0 and children is whatever the server sent, empty or
                                // null.
                                if (!ArrayHelper.isEmpty(adRegionInfo.getChildren())) {
                                    // 不是同等级，那么从下级取到当前级别
                                    info.setAdcdLevel(adRegionInfo.getChildren().get(0).getAdcdLevel());
                                }
                                info.setChildren(adRegionInfo.getChildren());
                            }
                            adRegionResp.setData(info);
                        }
                        return adRegionResp;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
