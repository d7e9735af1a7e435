/*
 * Exposes the repository's requests to screens as a view model: each method forwards its tag and
 * arguments to mRepository and returns nothing, so results come back only through the repository's
 * tag-keyed success and failure callbacks. A few methods fix paging values so screens need not
 * pass them.
 */
package com.belrania.rl.info.lifecycle;

import android.app.Application;

import com.belrania.develop.design.lifecycle.LonHViewMode;

public class InfoViewMode extends LonHViewMode<InfoRepository> {

    public InfoViewMode(Application application) {
        super(application);
    }

    public void getBigEventFile(String tag) {
        mRepository.getBigEventFile(tag);
    }

    public void riverInfoBanners(String tag, String jgCode, String areaCode){
        mRepository.riverInfoBanners(tag, jgCode, areaCode);
    }

    /**
     * Always asks for page 1 with 1000 items, so screens get one large page instead of paging.
     */
    public void riverInfoByBannerId(String tag, String bannerId, String sortId){
        mRepository.riverInfoByBannerId(tag, bannerId,  sortId, 1, 1000);
    }

    public void basicProfileInfo(String tag, String bannerId, String riverId, String adcd){
        // Page index and size are fixed at "1" and "1000" and passed as strings, matching the
        // repository's signature.
        mRepository.basicProfileInfo(tag, bannerId, riverId, adcd, "1", "1000");
    }

    /**
     * 根据河道 id 获取河长
     * @param tag
     * @param hdmc
     */
    public void hzDetailForRiverId(String tag, String hdmc){
        // The argument named hdmc is forwarded as the repository's riverId.
        mRepository.hzDetailForRiverId(tag, hdmc);
    }

    /**
     * 根据河道获取新闻
     * @param tag
     * @param jgCode
     * @param hdmc
     */
    public void newsForRiver(String tag, String jgCode, String hdmc){
        // jgCode is forwarded as the repository's xzqCode area code.
        mRepository.newsForRiver(tag, jgCode, hdmc);
    }

    public void findMoreArticlePageListByBannerIds(String tag, String bannerIds, String sortIds, int pageNo){
        mRepository.findMoreArticlePageListByBannerIds(tag, bannerIds, sortIds, pageNo);
    }
    public void findMoreNews(String tag, String bannerIds, String sortIds, int pageNo){
        mRepository.findMoreNews(tag, bannerIds, sortIds, pageNo);
    }

    public void riverPolicyForRiver(String tag, String hdmc){
        mRepository.riverPolicyForRiver(tag, hdmc);
    }

    public void waterQualitySites(String tag, String jgCode, String adcd ){
        mRepository.waterQualitySites(tag, jgCode, adcd);
    }

    public void waterQualityWithSite(String tag, String siteId, String year) {
        mRepository.waterQualityWithSite(tag, siteId, year);
    }
    public void waterQualityMonitorDetail(String tag, String y, String m, String siteId, String remark){
        mRepository.waterQualityMonitorDetail(tag, y, m, siteId, remark);
    }
    public void monitorTreeFor(String tag){

    }

    public void getEntryList(String tag, String type) {
        // The argument named type is forwarded as the repository's code parameter.
        mRepository.getEntryList(tag, type);
    }

    public void getEntryDetail(String tag, String code, String type, int entryType) {
        mRepository.getEntryDetail(tag, code, type, entryType);
    }
    /**
     * 获取统一的token
     * @param tag
     */
    public void tiTaToken(String tag){
        mRepository.tiTaToken(tag);
    }

    /**
     * 监测信息
     * @param tag
     * @param hdmc
     */
    public void monitorUrlFor(String tag, String hdmc){
        // Uses the token stored by an earlier tiTaToken call; until that call succeeds the
        // repository sends an empty token.
        mRepository.monitorUrlFor(tag, hdmc);
    }

    public void getYHYCDetail(String tag, String id) {
        mRepository.getYHYCDetail(tag, id);
    }

    public void getYHYCListDetail(String tag, String code, String type) {
        mRepository.getYHYCListDetail(tag, code, type);
    }

    public void findVectorMaxLocationByPmid(String tag, String id) {
        mRepository.findVectorMaxLocationByPmid(tag, id);
    }
}
