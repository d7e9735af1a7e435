/*
 * Builds Retrofit services for a normalized base URL. One Retrofit is cached per URL, and all of
 * them share one lazily built OkHttp client. Each request carries the current token through an
 * interceptor that reads the volatile field. Responses declared as String come back as raw text,
 * and other types go through Gson. Calls are adapted to RxJava 2 types.
 */
package com.belrania.develop.design.http;

import android.content.Context;

import com.belrania.develop.design.compat.LonHApplication;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 所有仓库共用的 Retrofit 入口：按 baseUrl 缓存 Retrofit，OkHttp 客户端共用一个。
 * 登录后的 token 由 {@link #setToken(String)} 设入（AppHelper.setToken 调用），之后每个请求都带上
 * 请求头 {@value #HEADER_TOKEN}；token 为空时不带。
 */
public class HttpRetrofit {

    public static final String HEADER_TOKEN = "token";
    private static final long TIMEOUT_SECONDS = 30;

    /**
     * Keyed by the URL after the trailing slash is added, so a base with and without the slash
     * share one entry.
     */
    private static final Map<String, Retrofit> RETROFITS = new ConcurrentHashMap<>();
    private static volatile OkHttpClient client;
    /**
     * Volatile so the interceptor, which runs on OkHttp threads, sees the latest value without
     * locking.
     */
    private static volatile String token;

    public static <T> T create(String baseUrl, Class<T> service) {
        // Retrofit requires a base URL that ends in a slash; a base ending in v1 becomes v1/.
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        Retrofit retrofit = RETROFITS.get(url);
        // Two threads missing the cache at once each build a Retrofit, and the later put replaces
        // the earlier one. Both work, since they share the client.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client())
                    .addConverterFactory(new StringConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            RETROFITS.put(url, retrofit);
        }
        return retrofit.create(service);
    }

    /** 应用的 Context。 */
    public static Context getContext() {
        return LonHApplication.getInstance();
    }

    public static void setToken(String value) {
        // Each request reads the token as it passes the interceptor, so null or "" stops the
        // header from being added from then on.
        token = value;
    }

    public static String getToken() {
        return token;
    }

    private static OkHttpClient client() {
        if (client == null) {
            synchronized (HttpRetrofit.class) {
                if (client == null) {
                    // Double-checked creation on the volatile field. The token is read per
                    // request, so changing it never needs a new client.
                    client = new OkHttpClient.Builder()
                            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .addInterceptor(new TokenInterceptor())
                            .build();
                }
            }
        }
        return client;
    }

    private static final class TokenInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Read once into a local so the check and the header use the same value even while
            // setToken runs on another thread.
            String t = token;
            // A token header the request already carries, for example one set by the service
            // interface, is left as it is.
            if (t != null && !t.isEmpty() && request.header(HEADER_TOKEN) == null) {
                request = request.newBuilder().header(HEADER_TOKEN, t).build();
            }
            return chain.proceed(request);
        }
    }

    /** 返回类型为 String 的接口直接拿到响应原文（调用方自己解析）。 */
    private static final class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Only the exact String type matches. Returning null for any other type hands the body
            // on to the next factory.
            if (type == String.class) {
                return new Converter<ResponseBody, String>() {
                    @Override
                    public String convert(ResponseBody value) throws IOException {
                        // string() reads the whole body into memory and closes it.
                        return value.string();
                    }
                };
            }
            return null;
        }
    }
}
