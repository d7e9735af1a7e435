/*
 * Common base for models that call the business server: it builds Retrofit service proxies for the
 * account manager's business host, keeps a Gson for parsing, checks responses through
 * Utils.isSuccess, and wraps JSON strings as request bodies.
 */
package com.belrania.develop.monitorplayer.base.model;

import com.google.gson.Gson;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.develop.monitorplayer.utils.Utils;
import com.belrania.lanch.rl.share.Share;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BaseModel {

    protected Gson mGson = new Gson();

    /**
     * Read once, when the instance is built, so a later host change does not reach this model.
     */
    protected String baseUrl = Share.getAccountManager().getBusinessHost();

    protected String TAG = getClass().getSimpleName();

    protected <T> T getServerProxy(Class<T> clazz) {
        return HttpRetrofit.create(baseUrl, clazz);
    }

    protected boolean isSuccess(BaseBizInfo bizInfo) {
        return Utils.isSuccess(bizInfo);
    }

    protected RequestBody createRequestBody(String jsonStr) {
        // The body is sent as JSON encoded in UTF-8.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
    }


}
