/*
 * Base class for repositories that need an API object. The constructor resolves a Class through
 * THelper.getInstance(this, 0) and builds apiApi by calling HttpRetrofit.create with the account
 * manager's API host.
 */
package com.belrania.lanch.rl.share.repository;

import com.belrania.develop.design.helper.THelper;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.lifecycle.LonHRepository;
import com.belrania.lanch.rl.share.Share;

public class RlRepository<T> extends LonHRepository {
    protected T apiApi;
    public RlRepository() {

        // 通过泛型参数确定接口类型并创建实例
        Class instance = (Class) THelper.getInstance(this, 0);
        apiApi =(T) HttpRetrofit.create(Share.getAccountManager().getApiHost(), instance);
    }
}
