/*
 * Forwards each request from the view model to the matching method of the inherited HomeRepository
 * in mRepository. Nothing is returned here; results arrive only through the repository's
 * sendSuccess and sendFailure under the NEWS_LIST or NEWS_MODULE keys.
 */
package com.belrania.rl.ynst.guard.module.home.lifecycle;

import android.app.Application;

import com.belrania.develop.design.lifecycle.LonHViewMode;

public class HomeViewMode extends LonHViewMode<HomeRepository> {

    public HomeViewMode(Application application) {
        super(application);
    }

    public void findImageAndTvNewsList(String fromAdCd){
        mRepository.findNews(fromAdCd);
    }

    public void findMore(String bannerId,String groupId,int pageIndex){
        mRepository.findMoreNews(bannerId,groupId,pageIndex);
    }

    public void findMoreArticlePageListByBannerIds(String bannerId,String groupId,int pageIndex){
        mRepository.findMoreArticlePageListByBannerIds(bannerId,groupId,pageIndex);
    }

    public void homeNewsList(String fromAdCd){
        mRepository.homeNewsList(fromAdCd);
    }

}
