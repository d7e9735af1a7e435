/*
 * Fetches the account's river/lake list and a banner list over the network, and posts each outcome
 * under a caller-supplied tag through the inherited sendSuccess and sendFailure. Each subscription
 * is handed to addDisposable so the base class holds it. Both paths report an empty list as a
 * failure, so a success on either tag carries at least one element.
 */
package com.belrania.rl.ynst.guard.module.mrl.lifecycle;

import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.develop.design.http.RxSchedulers;
import com.belrania.develop.design.lifecycle.LonHRepository;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.AccountManager;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.repository.RlDisposable;
import com.belrania.rl.info.river.mode.RiverBanner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MrlRepository extends LonHRepository {

    /**
     * Bound to the account's API host; used only by getMyRivers.
     */
    private MrlApi serverApi;
    /**
     * Bound to the CMS host; used only by riverFunctionForMy.
     */
    private MrlApi cmsApi;

    /**
     * Hosts are read once here, so a host change in the account manager after construction does
     * not reach this instance.
     */
    public MrlRepository() {
        serverApi = HttpRetrofit.create(Share.getAccountManager().getApiHost(), MrlApi.class);
        cmsApi = HttpRetrofit.create(Share.getAccountManager().getCmsHost(), MrlApi.class);
    }

    public void getMyRivers(String tag) {
        String gpsId = Share.getAccountManager().getGpsId();
        String roleCode = Share.getAccountManager().getRoleCode();
        // The GPS id and role code are read from the account on each call, and num is always sent
        // as 1.
        addDisposable(serverApi.getMyRivers(gpsId, roleCode, 1)
                .compose(RxSchedulers.mainForFlow())
                .subscribeWith(new RlDisposable<List<RiverLake>>() {
                    @Override
                    public void onFailure(String msg, int code) {
                        sendFailure(tag, msg);
                    }

                    @Override
                    public void onResponse(List<RiverLake> data) {
                        if (data.size() > 0) {
                            sendSuccess(tag, data);
                        } else {
                            // An empty list is reported as a failure with a fixed message, never
                            // as an empty success.
                            sendFailure(tag, "没有数据");
                        }
                    }
                }));
    }

    public void riverFunctionForMy(String tag, String fromadcd) {
        String project = AccountManager.getInstance().getProjectId();
        // Module id and role code are fixed values, unlike getMyRivers, which reads the role code
        // from the account. The request runs on the IO scheduler and delivers on the main thread,
        // so sendSuccess and sendFailure run on the main thread.
        addDisposable(cmsApi.riverFunctionForMy(project, fromadcd, "zhcx", "ROLE_HZ")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<List<RiverBanner>>() {
                    @Override
                    public void onSuccess(List<RiverBanner> riverBanners) {

                        // A null or empty body is mapped to a failure.
                        if (riverBanners == null || riverBanners.size() == 0) {
                            sendFailure(tag, "无法获取栏目信息");
                            return;
                        }
                        sendSuccess(tag, riverBanners);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        sendFailure(tag, msg);
                    }
                }));
    }

}
