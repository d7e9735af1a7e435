/*
 * Fetches one detail record from the CMS host and publishes it under TAG_HHCX_DETAIL through
 * sendSuccess or sendFailure. The request runs on the IO scheduler, its callbacks run on the main
 * thread, and its disposable is passed to addDisposable. On success with data, a fixed set of
 * video beans is merged into the detail before it is sent, and HhcxAdapter then shows those beans
 * as video rows.
 */
package com.belrania.rl.info.hhcx.lifecycle;

import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.develop.design.lifecycle.LonHRepository;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.repository.RlResponse;
import com.belrania.rl.info.hhcx.mode.HhcxDetail;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HhcxRepository extends LonHRepository {

    public static final String TAG_HHCX_DETAIL = "TAG_HHCX_DETAIL";

    /**
     * Built once at construction, when the account manager's CMS host is read, so this instance
     * keeps using that host.
     */
    private HhcxApi mHhcxApi;

    public HhcxRepository() {
        super();
        mHhcxApi = HttpRetrofit.create(Share.getAccountManager().getHzzCmsHost(), HhcxApi.class);
    }

    public void getHhcxDetail(String regionCode, String type) {
        Flowable<RlResponse<HhcxDetail>> hhcxDetail = mHhcxApi.getHhcxDetail(regionCode, type);
        addDisposable(hhcxDetail.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<RlResponse<HhcxDetail>>() {
                    @Override
                    public void onSuccess(RlResponse<HhcxDetail> hhcxDetailRlResponse) {
                        HhcxDetail data = hhcxDetailRlResponse.getData();
                        // A response whose data is null is reported as a failure with an empty
                        // message, so a success is only sent with a non-null payload.
                        if (data != null) {
                            // fixed sample videos, chosen by file host, appended to the video list
                            List<HhcxDetail.HhcxBean> videoList = new ArrayList<>();
                            // Which set of four entries is used depends only on whether the
                            // configured file host contains the host string used in the first
                            // set's URLs; the entries themselves are constant.
                            if (Share.getAccountManager().getFileHost().contains("files-staging.vendor.example")) {
                                videoList.add(new HhcxDetail.HhcxBean("http://files-staging.vendor.example/lhcenter/api/v1/oss/5,014e58f13fde49", "1,014e666a1631d4", 2));
                                videoList.add(new HhcxDetail.HhcxBean("http://files-staging.vendor.example/lhcenter/api/v1/oss/1,014e5675a7ecc0", "3,014e65fb850452", 2));
                                videoList.add(new HhcxDetail.HhcxBean("http://files-staging.vendor.example/lhcenter/api/v1/oss/2,014371fd397f2b", "6,014e64730ff8e1", 2));
                                videoList.add(new HhcxDetail.HhcxBean("http://files-staging.vendor.example/lhcenter/api/v1/oss/2,014e55a18d7db3", "4,014e6bfb7d9c8a", 2));
                            } else {
                                videoList.add(new HhcxDetail.HhcxBean("http://files.vendor.example/lhcenter/api/v1/oss/18,0d18abe466931f", "18,0d5bc6c8c75129", 2));
                                videoList.add(new HhcxDetail.HhcxBean("http://files.vendor.example/lhcenter/api/v1/oss/15,0d18b792305392", "18,0d29bf8e55335a", 2));
                                videoList.add(new HhcxDetail.HhcxBean("http://files.vendor.example/lhcenter/api/v1/oss/18,0c70a151a11c3f", "18,0d29bd0bfdd348", 2));
                                videoList.add(new HhcxDetail.HhcxBean("http://files.vendor.example/lhcenter/api/v1/oss/17,0d18b26f97fa1c", "16,0d29bedd55b2dc", 2));
                            }
                            // A non-empty server list is extended in place, so the server's videos
                            // come first and the fixed entries follow. Otherwise the fixed entries
                            // become the whole video list.
                            if (!ArrayUtil.isEmpty(data.getVideoList())) {
                                data.getVideoList().addAll(videoList);
                            } else {
                                data.setVideoList(videoList);
                            }

                            sendSuccess(TAG_HHCX_DETAIL, data);
                        } else {
                            sendFailure(TAG_HHCX_DETAIL, "");
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        // The error message is passed through unchanged, under the same tag as the
                        // null-data failure.
                        sendFailure(TAG_HHCX_DETAIL, errorMsg);
                    }
                })
        );
    }


}
