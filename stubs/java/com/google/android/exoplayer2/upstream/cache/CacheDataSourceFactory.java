/*
 * Stand-in for ExoPlayer's CacheDataSourceFactory: the served 2.14.2 class is final and lacks the
 * (Cache, DataSource.Factory, int flags, long maxCacheFileSize) constructor the app calls. This
 * same-named class replaces it (compiled into target/classes over the unpacked AAR copy) and hands
 * on to CacheDataSource.Factory of 2.14.2, writing the cache through a CacheDataSink whose fragment
 * size is maxCacheFileSize.
 */
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;

public final class CacheDataSourceFactory implements DataSource.Factory {

    private final CacheDataSource.Factory delegate;

    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory, int flags, long maxCacheFileSize) {
        delegate = new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheWriteDataSinkFactory(new CacheDataSink.Factory().setCache(cache).setFragmentSize(maxCacheFileSize))
                .setFlags(flags);
    }

    @Override
    public CacheDataSource createDataSource() {
        return delegate.createDataSource();
    }
}
