/*
 * Lazily builds one Retrofit proxy per API interface through HttpRetrofit and caches it in a
 * static field. InspectApi and HttpXcyApi use the account manager's business host, and APIService
 * uses its API host.
 */
package com.belrania.lanch.inspect.http;

import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.lanch.rl.share.Share;

public class HttpApiHelper {

    private static InspectApi sInspectApi;
    private static APIService sAPIService;
    private static HttpXcyApi sHttpXcyApi;

    public static InspectApi getInspectApi() {
        if (sInspectApi == null) {
            synchronized (HttpApiHelper.class) {
                // The host is read only when the proxy is first built, so a later change of host
                // does not rebuild the cached proxy.
                sInspectApi = HttpRetrofit.create(Share.getAccountManager().getBusinessHost(), InspectApi.class);
            }
        }
        return sInspectApi;
    }

    public static HttpXcyApi getXcyApi() {
        if (sHttpXcyApi == null) {
            synchronized (HttpApiHelper.class) {
                sHttpXcyApi = HttpRetrofit.create(Share.getAccountManager().getBusinessHost(), HttpXcyApi.class);
            }
        }
        return sHttpXcyApi;
    }

    public static APIService getApiService() {
        if (sAPIService == null) {
            synchronized (HttpApiHelper.class) {
                sAPIService = HttpRetrofit.create(Share.getAccountManager().getApiHost(), APIService.class);
            }
        }
        return sAPIService;
    }

}
