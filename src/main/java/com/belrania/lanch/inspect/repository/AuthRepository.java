/*
 * Logs in by posting the account, password and app code to the inspect API. When the response
 * carries a user, it stores the system id and authorization token in preferences, then starts a
 * submit-and-update pass. The request and the map step run on the io scheduler. Results and errors
 * are delivered on the Android main thread, and errors are logged before they reach the
 * subscriber.
 */
package com.belrania.lanch.inspect.repository;

import android.util.Log;

import com.belrania.lanch.inspect.entity.AuthResponse;
import com.belrania.lanch.inspect.helper.PreferenceHelper;
import com.belrania.lanch.inspect.http.HttpApiHelper;
import com.belrania.lanch.inspect.update.UpdateInspectData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;

public class AuthRepository {
    private static final String TAG = "AuthRepository";


    public static Observable<AuthResponse> authentication(String account, String password , String appCode) {
        // The map keys are the form field names that the API call receives.
        Map<String, Object> map = new HashMap<>(3);
        map.put("username", account);
        map.put("password", password);
        map.put("sysCode", appCode);

        return HttpApiHelper.getInspectApi().authentication(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(response -> {
                    // With a null user nothing is saved and no sync starts, but the response is
                    // still emitted unchanged.
                    AuthResponse.AuthUser user = response.getUser();
                    if (user != null) {
                        PreferenceHelper.setSysId(user.getSysId());
                        // Both values are stored before submitAndUpdate is called, so any
                        // preference reads during that call see the new login.
                        PreferenceHelper.setToken(response.getAuthorization());
                        UpdateInspectData.submitAndUpdate();
                    }
                    return response;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    // doOnError only observes the failure; the same throwable still reaches the
                    // subscriber's error handler.
                    Log.w(TAG, "认证失败！", throwable);
                    if (throwable instanceof ConnectException) {
                    }
                });
    }

}
