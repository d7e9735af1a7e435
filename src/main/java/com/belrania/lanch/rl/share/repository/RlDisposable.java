/*
 * Adapts RxDisposable to the RlResponse envelope: onSuccess passes the data of a status-0 response
 * to onResponse and reports any other non-null response to onFailure as a business error.
 */
package com.belrania.lanch.rl.share.repository;

import com.belrania.develop.design.http.RxDisposable;

public abstract class RlDisposable<T> extends RxDisposable<RlResponse<T>> {

    public static final int ERROR_BUSINESS = -6;
    @Override
    public void onSuccess(RlResponse<T> response) {
        if(response != null){
            if(response.getStatus() == 0 && response.getData() != null){
                onResponse(response.getData());
            }else {
                onFailure(response.getMsg(), ERROR_BUSINESS);
            }
        }
    }

    public abstract void onResponse(T data);
}
