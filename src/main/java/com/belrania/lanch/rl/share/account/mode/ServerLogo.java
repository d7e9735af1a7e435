/*
 * Holds the loading logo settings from the server: a base URL, a logo name from appLoadingName and
 * a time string from appLoadingTm. All three are read-only and stay null when their keys are
 * absent.
 */
package com.belrania.lanch.rl.share.account.mode;

import com.google.gson.annotations.SerializedName;

/**
 * logo模型
 */
public class ServerLogo {

    @SerializedName(value = "baseUrl")
    private String baseUrl;
    @SerializedName(value = "appLoadingName")
    private String logoName;
    @SerializedName(value = "appLoadingTm")
    private String createDate;

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getLogoName() {
        return logoName;
    }

    public String getCreateDate() {
        return createDate;
    }
}
