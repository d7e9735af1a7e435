/*
 * Base for network models: supplies a shared Gson, a log tag taken from the runtime subclass name,
 * and Retrofit proxies built against baseUrl. baseUrl starts as the business host but is read only
 * when getServerProxy runs, so a subclass may reassign it first, as the file model does.
 */
package com.belrania.lanch.rl.biz.base.model;

import com.google.gson.Gson;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.share.Share;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BaseModel {
    protected Gson mGson = new Gson();

    protected String baseUrl = Share.getAccountManager().getBusinessHost();

    protected String TAG = getClass().getSimpleName();

    protected <T> T getServerProxy(Class<T> serverProxyClz) {
        return HttpRetrofit.create(baseUrl, serverProxyClz);
    }

    protected boolean isSuccess(BaseBizInfo bizInfo) {
        return BizUtils.isSuccess(bizInfo);
    }

    protected RequestBody createRequestBody(String jsonData){
        return RequestBody.create(MediaType.parse(
                "application/json; charset=utf-8"), jsonData);
    }
}
