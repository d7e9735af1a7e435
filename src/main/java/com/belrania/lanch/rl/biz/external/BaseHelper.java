/*
 * Holds a shared Gson and builds Retrofit instances for a given base URL. Each instance uses an
 * OkHttp client with 60-second connect, read and write timeouts and retry on connection failure.
 * It also uses Gson JSON conversion and RxJava2 call adapters.
 */
package com.belrania.lanch.rl.biz.external;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseHelper {

    public static String TAG = "LHBiz/External_";

    private static final int DEFAULT_TIME_OUT = 60;

    protected static Gson gson = new Gson();

    /**
     * Each call creates a new OkHttpClient, so clients are not shared between Retrofit instances.
     */
    protected static Retrofit buildRetrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }
}
