/*
 * Holds one banner entry that Gson parses from the keys bannerid, bannernm, fromadcd and list. The
 * list key nests a RiverNews whose dataList carries the NewsContent items, and all values are read
 * only through getters.
 */
package com.belrania.rl.info.news.mode;

import com.google.gson.annotations.SerializedName;

public class NewsBanner {
    //bannerid(string, optional): Banner编号    ,
    @SerializedName("bannerid")
    private String bannerId;
    //bannernm(string, optional): Banner名称
    @SerializedName("bannernm")
    private String bannerName;
    //fromadcd(string, optional): 创建地区编号
    @SerializedName("fromadcd")
    private String fromAdCd;
    //list(河长公示), optional,
    @SerializedName("list")
    private RiverNews modeList;

    public String getBannerId() {
        return bannerId;
    }

    public String getBannerName() {
        return bannerName;
    }

    public String getFromAdCd() {
        return fromAdCd;
    }

    public RiverNews getModeList() {
        return modeList;
    }
}
