/*
 * Builds ExoPlayer media sources that read through one on-disk cache shared by every instance of
 * this ViewModel. getSimpleCache opens a static SimpleCache in the app's external cache folder on
 * first use and counts how many instances hold it. onCleared lowers that count and releases the
 * cache at zero. getMediaSource wraps a default upstream source in a cache data source over that
 * shared cache, so callers pass only a path.
 */
package com.belrania.lanch.common.widget.preview;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

/**
 * 播放工具
 */
public class PlayerHelper extends AndroidViewModel {
    /**
     * 得到ViewModel
     */
    public static PlayerHelper create(FragmentActivity activity) {
        // ViewModelProviders.of(activity) scopes the instance to the activity, so every fragment
        // of one activity that calls this gets the same PlayerHelper.
        return ViewModelProviders.of(activity).get(PlayerHelper.class);
    }

    public PlayerHelper(@NonNull Application application) {
        super(application);
    }

    /**
     * Replaced on each getMediaSource call; mSimpleCache being non-null marks that this instance
     * has been counted in sCacheUsers.
     */
    private CacheDataSourceFactory mCacheDataSourceFactory;
    private SimpleCache mSimpleCache;
    /**
     * sSharedCache and sCacheUsers are only read and changed under the PlayerHelper.class lock;
     * sCacheUsers counts instances whose mSimpleCache is set.
     */
    private static SimpleCache sSharedCache;
    private static int sCacheUsers;
    /**
     * 200 * 1024 * 1024 = 209,715,200 bytes is the LRU evictor's limit; MAX_FRAGMENT_SIZE, 10 MiB,
     * caps each cached file fragment.
     */
    private static final int MAX_CACHE_SIZE = 200 * 1024 * 1024;
    private static final int MAX_FRAGMENT_SIZE = 10 * 1024 * 1024;

    @Override
    protected void onCleared() {
        super.onCleared();
        // The cache folder is locked while a SimpleCache is open, so the shared instance is
        // released once the last ViewModel using it is cleared.
        if (mSimpleCache != null) {
            synchronized (PlayerHelper.class) {
                // With two holders the count goes 2 to 1 and the cache stays open; only the 1 to 0
                // step releases it.
                if (--sCacheUsers == 0) {
                    sSharedCache.release();
                    sSharedCache = null;
                }
            }
            // Reset so this instance is not counted down twice.
            mSimpleCache = null;
        }
    }

    //得到简单缓存接口
    private SimpleCache getSimpleCache() {
        // The outer check makes each instance add itself to sCacheUsers once, however many media
        // sources it builds.
        if (mSimpleCache == null) {
            synchronized (PlayerHelper.class) {
                if (sSharedCache == null) {
                    File file = new File(getApplication().getExternalCacheDir(), "videoCache");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // Only one SimpleCache may own the folder at a time; building it once and
                    // sharing it keeps that rule across all ViewModels.
                    sSharedCache = new SimpleCache(file, new LeastRecentlyUsedCacheEvictor(MAX_CACHE_SIZE));
                }
                sCacheUsers++;
                mSimpleCache = sSharedCache;
            }
        }
        return mSimpleCache;
    }

    /**
     * 得到媒体数据源
     */
    public MediaSource getMediaSource(String path) {
        // Each call builds a fresh bandwidth meter and upstream factory, with the package name as
        // user agent.
        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter.Builder(getApplication()).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getApplication(), getApplication().getPackageName(), defaultBandwidthMeter);
        // FLAG_BLOCK_ON_CACHE makes a read wait while another reader locks the same cached range;
        // FLAG_IGNORE_CACHE_ON_ERROR sends the rest of a request upstream after a cache error.
        mCacheDataSourceFactory = new CacheDataSourceFactory(getSimpleCache(), dataSourceFactory, CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, MAX_FRAGMENT_SIZE);
        // ExtractorMediaSource plays the path as one progressive file.
        return new ExtractorMediaSource.Factory(mCacheDataSourceFactory).createMediaSource(Uri.parse(path));
    }
}
