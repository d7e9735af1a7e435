/*
 * Issues the home news network calls and hands each result to listeners through sendSuccess or
 * sendFailure. Results are keyed by NEWS_LIST for the landing feed and by NEWS_MODULE for paged
 * banner lists. The constructor reads both host addresses from the shared account manager and
 * builds one Retrofit client per host. findNews zips three requests into one NewsMode, while
 * homeNewsList fetches the feed as a single HomeNews. Both methods override the caller's area code
 * when isYnsT() is true.
 */
package com.belrania.rl.ynst.guard.module.home.lifecycle;

import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.develop.design.http.RxSchedulers;
import com.belrania.develop.design.lifecycle.LonHRepository;
import com.belrania.lanch.rl.share.Share;
import com.belrania.rl.ynst.guard.module.home.mode.HomeNews;
import com.belrania.rl.ynst.guard.module.home.mode.ImageNews;
import com.belrania.rl.ynst.guard.module.home.mode.NewsBanner;
import com.belrania.rl.ynst.guard.module.home.mode.NewsGroup;
import com.belrania.rl.ynst.guard.module.home.mode.NewsMode;
import com.belrania.rl.ynst.guard.module.home.mode.WqWarning;

import io.reactivex.Flowable;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomeRepository extends LonHRepository {

    /**
     * Result key shared by findMoreNews and findMoreArticlePageListByBannerIds, so a listener
     * cannot tell which of the two methods produced a NewsBanner.
     */
    public static final String NEWS_MODULE =   "NEWS_MODULE";
    /**
     * Result key shared by findNews and homeNewsList. The payload is typed Object, so a listener
     * on this key may receive either a NewsMode or a HomeNews.
     */
    public static final String NEWS_LIST =   "NEWS_LIST";

    private CmsApi cmsApi;
    private HzzApi hzzApi;

    public HomeRepository() {
        cmsApi = HttpRetrofit.create(Share.getAccountManager().getCmsHost(), CmsApi.class);
        hzzApi = HttpRetrofit.create(Share.getAccountManager().getBusinessHost(),HzzApi.class);
    }

    public void findNews(String fromAdCd){

        String projectid = Share.getAccountManager().getProjectId();
        // For these accounts the fromAdCd argument is discarded, so only the stored code reaches
        // all three requests.
        if (Share.getAccountManager().isYnsT()){
            //ynst账号使用自定义的地区编码
            fromAdCd = Share.getAccountManager().getTempYnstCode();
        }

        /**
         * 首页同时查询图文/电视新闻、其它新闻和水质预警，合并为一个NewsMode。
         */
        Flowable<Object> zip = Flowable.zip( cmsApi.findImgAndTvNewsList(fromAdCd,"",projectid,"ROLE_ALL","sy",6),
                cmsApi.findOtherNewsList(fromAdCd,"",projectid,"ROLE_ALL","sy",6),
                hzzApi.findHomeWqWarningList(fromAdCd,"TREE_HHKQ","1"), new Function3<ImageNews, List<NewsGroup>, List<WqWarning>, Object>() {
                    @Override
                    public Object apply(ImageNews imageNews, List<NewsGroup> newNews, List<WqWarning> wqWarnings) throws Exception {

                        // zip emits only after one item has arrived from each of the three
                        // sources. If any request errors, the combined stream errors and onFailure
                        // runs, so a partly filled NewsMode is never sent.
                        NewsMode newsMode = new NewsMode();
                        newsMode.imageNews = imageNews;
                        newsMode.newsGroups = newNews;
                        newsMode.warnings = wqWarnings;
                        return newsMode;
                    }});


        // Subscribing on the io scheduler starts the three requests off the calling thread. The
        // RxSchedulers.mainForFlow transformer is then applied, and addDisposable registers the
        // subscription with the base repository.
        addDisposable(zip.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>mainForFlow())
                .subscribeWith(new RxDisposable<Object>(){

                    @Override
                    public void onSuccess(Object newsMode) {
                        sendSuccess(NEWS_LIST,newsMode);
                    }

                    @Override
                    public void onFailure(String msg,int status) {
                        // A null message is swapped for a fixed fallback text, so NEWS_LIST
                        // listeners get a non-null failure message on this path.
                        if(msg == null){
                            msg = "服务异常";
                        }
                        sendFailure(NEWS_LIST,msg);
                    }

                }));

    }



    public void findMoreNews(String bannerId,String groupId,int pageIndex){

        // A groupId that Helper.isEmpty reports as empty is replaced by "" before it is sent as
        // ownergroupid.
        if ( Helper.isEmpty(groupId) ) {
            groupId = "";
        }

        // Page size is fixed at 20, and articlenm and ownergroupids are sent empty. On failure the
        // message is forwarded without the null fallback used for NEWS_LIST.
        addDisposable(cmsApi.findMoreNewsList("",bannerId,groupId,"",pageIndex,20)
                .compose(RxSchedulers.<NewsBanner>mainForFlow())
                .subscribeWith(new RxDisposable<NewsBanner>(){

                    @Override
                    public void onSuccess(NewsBanner data) {
                        sendSuccess(NEWS_MODULE,data);
                    }

                    @Override
                    public void onFailure(String msg,int status) {
                        sendFailure(NEWS_MODULE,msg);
                    }

                }));

    }

    /**
     * Follows the same flow and NEWS_MODULE key as findMoreNews. The only difference is that
     * bannerId is sent as the bannerids parameter of the by-banner-ids endpoint.
     */
    public void findMoreArticlePageListByBannerIds(String bannerId,String groupId,int pageIndex){

        if ( Helper.isEmpty(groupId) ) {
            groupId = "";
        }

        addDisposable(cmsApi.findMoreArticlePageListByBannerIds("",bannerId,groupId,"",pageIndex,20)
                .compose(RxSchedulers.<NewsBanner>mainForFlow())
                .subscribeWith(new RxDisposable<NewsBanner>(){

                    @Override
                    public void onSuccess(NewsBanner data) {
                        sendSuccess(NEWS_MODULE,data);
                    }

                    @Override
                    public void onFailure(String msg,int status) {
                        sendFailure(NEWS_MODULE,msg);
                    }

                }));

    }

    /**
     * Sends under NEWS_LIST like findNews but delivers a HomeNews instead of a NewsMode, so a
     * listener shared by both methods receives different payload types.
     */
    public void homeNewsList(String fromAdCd){

        String projectid = Share.getAccountManager().getProjectId();
        if (Share.getAccountManager().isYnsT()){
            //ynst账号使用自定义的地区编码
            fromAdCd = Share.getAccountManager().getTempYnstCode();
        }

        String roleCode = "ROLE_ALL";
        // Passes imgPageSize 12 and pageSize 6, with the same rolecode "ROLE_ALL", showmoduleid
        // "sy" and empty ownergroupids that findNews uses.
        cmsApi.homeNewsList(fromAdCd, "", projectid, roleCode,"sy", 12,6)
                .compose(RxSchedulers.<HomeNews>mainForFlow())
                .subscribeWith(new RxDisposable<HomeNews>(){

                    @Override
                    public void onSuccess(HomeNews data) {
                        sendSuccess(NEWS_LIST,data);
                    }

                    @Override
                    public void onFailure(String msg, int status) {
                        if(msg == null){
                            msg = "服务异常";
                        }
                        sendFailure(NEWS_LIST,msg);
                    }

                });
    }





}
