/*
 * Keeps a per-user list of item ids already seen, so items missing from the list can be flagged as
 * new. It uses one eagerly created singleton that holds the list in memory and mirrors it as JSON
 * in the mission SharedPreferences, under a key taken from the user id. initCacheList loads the
 * stored list; addInCache and addInCacheOnFirstUse change it and write the whole list back.
 * checkInCache reads only memory, so it sees stored ids only after initCacheList has run.
 */
package com.belrania.lanch.rl.biz.mission.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 标记"新 item"的缓存管理类
 */
public class NewIndicatorCacheManager {

    private static final String TAG = "NewIndicatorCacheManager";

    private Gson mGson;
    private SharedPreferences mSp;
    private String keyUserId;
    private List<String> cachedIds = new ArrayList<>();

    private static NewIndicatorCacheManager sInstance = new NewIndicatorCacheManager();

    public static NewIndicatorCacheManager getInstance() {
        return sInstance;
    }

    private NewIndicatorCacheManager() {
        mGson = new Gson();
        // The key is read once, when the singleton is built, and every later read and write uses
        // that same key.
        keyUserId = BizUtils.getStrGpsId();
    }

    private void initSp(Context context) {
        // Opened with the first Context passed in and reused after that.
        if (mSp == null) {
            mSp = context.getSharedPreferences(MissionConstants.SP_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * 该用户是否第一次使用
     */
    public boolean isFirstUse(Context context) {
        initSp(context);
        // True when no list has ever been written under this user's key.
        return !mSp.contains(keyUserId);
    }

    public void setFirstFlag(Context context, boolean isFirstUse){
    }

    /**
     * 该id是否缓存在内存中
     */
    public boolean checkInCache(String id) {
        return cachedIds.contains(id);
    }

    /**
     * 将id加入缓存
     */
    public void addInCache(Context context, String id) {
        long s = System.currentTimeMillis();
        initSp(context);
        // An id already in the list is skipped, which keeps the list free of duplicates and avoids
        // a write.
        if (!cachedIds.contains(id)) {
            cachedIds.add(id);
            SharedPreferences.Editor editor = mSp.edit();
            editor.putString(keyUserId, mGson.toJson(cachedIds));
            // commit writes synchronously on the calling thread; the debug log records how long it
            // took.
            editor.commit();
        }
        BizLogger.debug(TAG, "addInCache took " + (System.currentTimeMillis() - s) + "ms ");
    }

    /**
     * 从sp中读取保存的列表
     */
    public void initCacheList(Context context) {
        long s = System.currentTimeMillis();
        initSp(context);
        String cached = mSp.getString(keyUserId, null);
        // If nothing is stored, the list in memory is left as it is. Otherwise it is replaced by
        // the decoded JSON.
        if (!TextUtils.isEmpty(cached)) {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            cachedIds = mGson.fromJson(cached, type);
        }
        BizLogger.debug(TAG, "initCacheList took " + (System.currentTimeMillis() - s) + "ms ");
    }

    /**
     * 第一次使用APP，将所有id保存到sp中并且保存到内存
     */
    public void addInCacheOnFirstUse(Context context, List<String> list) {
        long s = System.currentTimeMillis();
        initSp(context);

        // Everything is appended without a duplicate check, then the whole list is written to
        // storage.
        cachedIds.addAll(list);
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString(keyUserId, mGson.toJson(cachedIds));
        editor.commit();
        BizLogger.debug(TAG, "addInCacheOnFirstUse took " + (System.currentTimeMillis() - s) + "ms ");
    }
}
