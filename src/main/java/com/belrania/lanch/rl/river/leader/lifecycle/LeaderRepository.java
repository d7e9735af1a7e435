/*
 * Loads the leader and river trees for display. Each public method subscribes to LeaderApi,
 * reshapes the reply into a tree and reports it under the caller's tag through sendSuccess or
 * sendFailure, and the subscription is handed to addDisposable. Tree nodes get their display
 * level, parent link, expand state and first/last flags here, and the model classes' flattening
 * methods read that state. riversAndAdRegions takes an existing region node, such as the root from
 * regionForRootAdRegion, and fills that same object in place.
 */
package com.belrania.lanch.rl.river.leader.lifecycle;

import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.develop.design.http.RxSchedulers;
import com.belrania.develop.design.lifecycle.LonHRepository;
import com.belrania.lanch.rl.river.leader.mode.RlRcAdRegion;
import com.belrania.lanch.rl.river.leader.mode.RlRcLeader;
import com.belrania.lanch.rl.river.leader.mode.RlRcRiver;
import com.belrania.lanch.rl.river.leader.mode.RlRcRiverRegion;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.AccountManager;
import com.belrania.lanch.rl.share.repository.RlDisposable;
import com.belrania.lanch.rl.share.repository.RlResponse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LeaderRepository extends LonHRepository {

    /**
     * Built once per repository from the account's API host and shared by all three requests.
     */
    private LeaderApi apiApi = HttpRetrofit.create(Share.getAccountManager().getApiHost(), LeaderApi.class);

    /**
     * 获取河长制基本的信息
     *
     * @param tag   业务标签
     * @param id
     * @param dcflag 是否是督查长
     */
    public void leaderWithRiverId(final String tag, String id, boolean dcflag) {
        String projectId = AccountManager.getInstance().getProjectId();
        addDisposable(apiApi.getBaseInfo(projectId, id, dcflag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RlDisposable<RlRcAdRegion>() {

                    @Override
                    public void onFailure(String msg, int type) {
                        // Passes the server's message through; the other two methods report fixed
                        // text instead.
                        sendFailure(tag, msg);
                    }

                    @Override
                    public void onResponse(RlRcAdRegion response) {
                        // The root is fixed at level 1, expanded and parentless before sortLeader
                        // runs, because sortLeader derives every descendant's level from its
                        // parent's.
                        if (response != null) {
                            response.setLevel(1);
                            response.setExpand(true);
                            response.setParentRegion(null);

                            sortLeader(response);
                            sendSuccess(tag, response);
                        } else {
                            sendFailure(tag, "无数据");
                        }
                    }
                }));
    }


    /**
     * 获取一级行政区
     *
     * @param tag 标签
     */
    public void regionForRootAdRegion(final String tag) {
        String adcd = Share.getAccountManager().getAdCode();
        String projectId = AccountManager.getInstance().getProjectId();
        // minLevel 1 with the account's own area code asks for the top level of regions, and the
        // reply becomes the expanded, parentless root at level 1.
        addDisposable(apiApi.getAdRegions(projectId, adcd, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RlDisposable<RlRcRiverRegion>() {
                    @Override
                    public void onFailure(String msg, int type) {
                        sendFailure(tag, "无数据");
                    }

                    @Override
                    public void onResponse(RlRcRiverRegion response) {
                        if (response != null) {
                            response.setLevel(1);
                            response.setExpand(true);
                            response.setParentRegion(null);
                            sendSuccess(tag, response);
                        } else {
                            sendFailure(tag, "无数据");
                        }

                    }
                }));
    }

    /**
     * 河流和行政区划
     *
     * @param tag    标签
     * @param region 当前的行政区划
     */
    public void riversAndAdRegions(final String tag, RlRcRiverRegion region) {

        String adcd = region.getRegionCode();
        // Requests the administrative level one below this region's server-side level, so a region
        // with regionLevel 2 asks for level 3.
        final int level = region.getRegionLevel() + 1;
        String projectId = AccountManager.getInstance().getProjectId();
        /**获取行政区数据***/
        Flowable<RlResponse<RlRcRiverRegion>> org_single = apiApi.getAdRegions(projectId, adcd, level);
        /**获取河流数据**/
        Flowable<RlResponse<List<RlRcRiver>>> river_single = apiApi.getRiverAndLeader(projectId, adcd, "TREE_HHKQ");

        // zip pairs the two replies and calls apply once both have arrived; if either request
        // fails, the combined stream fails and onFailure below reports a fixed message.
        addDisposable(Flowable.zip(org_single, river_single, new BiFunction<RlResponse<RlRcRiverRegion>, RlResponse<List<RlRcRiver>>, RlRcRiverRegion>() {
            @Override
            public RlRcRiverRegion apply(RlResponse<RlRcRiverRegion> adRegionRequest, RlResponse<List<RlRcRiver>> riverRequest) throws Exception {
                List<RlRcRiverRegion> adRegions = new ArrayList<>();
                /***解析行政区数据**/
                if (adRegionRequest != null && adRegionRequest.getData() != null && adRegionRequest.getData().getChildren() != null) {
                    adRegions.addAll(adRegionRequest.getData().getChildren());
                }
                // New children sit one display level below the region, start collapsed and point
                // back to it; a single child gets both the first and the last flag.
                for (int i = 0; i < adRegions.size(); i++) {
                    RlRcRiverRegion adRegion = adRegions.get(i);
                    adRegion.setLevel(region.getLevel() + 1);
                    adRegion.setExpand(false);
                    adRegion.setParentRegion(region);
                    if (i == 0) {
                        adRegion.changeToFirst();
                    }

                    if (i == adRegions.size() - 1) {
                        adRegion.changeToLast();
                    }
                }

                /**如果是2级以内才显示**/
                if (region.getLevel() < 2) {
                    // Only a region below display level 2, such as the level-1 root, keeps its
                    // sub-regions; under deeper regions the fetched children are levelled and
                    // flagged but not attached. addAll appends, so loading the same region twice
                    // adds the children again; isLoaded reports whether this has already run.
                    region.getChildren().addAll(adRegions);
                }

                /***解析河流数据**/
                List<RlRcRiver> rivers = new ArrayList<>();
                if (riverRequest != null && riverRequest.getData() != null && riverRequest.getData() != null) {
                    rivers.addAll(riverRequest.getData());
                }
                for (int i = 0; i < rivers.size(); i++) {
                    RlRcRiver river = rivers.get(i);
                    // getRiverName turns a missing name into an empty string, so trim never meets
                    // null here.
                    river.setRiverName(river.getRiverName().trim());
                    // Rivers take the region's own level rather than one below it; the final digit
                    // of getType keeps them apart from the region.
                    river.setLevel(region.getLevel());
                    river.setParentRegion(region);

                    if (i == 0) {
                        river.changeToFirst();
                    }

                    if (i == rivers.size() - 1) {
                        river.changeToLast();
                    }
                }

                // The caller's region object is changed in place and returned as the result, now
                // marked loaded and expanded.
                region.getRivers().addAll(rivers);
                region.setLoaded(true);
                region.setExpand(true);

                return region;
            }
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RlRcRiverRegion>mainForFlow())
                .subscribeWith(new RxDisposable<RlRcRiverRegion>() {
                    @Override
                    public void onSuccess(RlRcRiverRegion response) {
                        if (response != null) {
                            sendSuccess(tag, response);
                        } else {
                            sendFailure(tag, "服务异常");
                        }
                    }

                    @Override
                    public void onFailure(String message, int action) {
                        sendFailure(tag, "服务异常");
                    }
                }));


    }


    /**
     * 整理数据
     *
     * @param adRegion 排序
     */
    private void sortLeader(RlRcAdRegion adRegion) {
        // The index advances only when a child is kept, because removing a child shifts the next
        // one into slot i. Recursing before the emptiness test lets pruning cascade. For example,
        // take a child A with no leaders whose only child B has neither leaders nor children: the
        // recursive call removes B, and then A is removed too.
        for (int i = 0; i < adRegion.getChildren().size(); ) {
            RlRcAdRegion region = adRegion.getChildren().get(i);
            region.setParentRegion(adRegion);
            region.setLevel(adRegion.getLevel() + 1);
            region.setExpand(true);
            sortLeader(region);

            if (region == null || (region.getLeaders().size() == 0 && region.getChildren().size() == 0)) {
                adRegion.getChildren().remove(region);
            } else {
                if (i == 0) {
                    region.changeToFirst();
                }

                if (i == adRegion.getChildren().size() - 1) {
                    region.changeToLast();
                }

                i++;

            }
        }


        // Leaders share their region's level and point to it as parent; the first and last flags
        // mark the ends of the leader list, so a lone leader gets both.
        for (int i = 0; i < adRegion.getLeaders().size(); i++) {
            RlRcLeader lad = adRegion.getLeaders().get(i);

            lad.setParentRegion(adRegion);

            if (i == 0) {
                lad.changeToFirst();
            }

            if (i == adRegion.getLeaders().size() - 1) {
                lad.changeToLast();
            }

            lad.setLevel(adRegion.getLevel());
        }
    }
}
