/*
 * Stand-in for ExtractorMediaSource of older ExoPlayer releases (removed before 2.14.2, the only
 * version served). Its Factory hands on to ProgressiveMediaSource.Factory of 2.14.2, which plays
 * the same progressive (file/HTTP) media.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource {

    private ExtractorMediaSource() {
    }

    public static final class Factory {
        private final ProgressiveMediaSource.Factory delegate;

        public Factory(DataSource.Factory dataSourceFactory) {
            delegate = new ProgressiveMediaSource.Factory(dataSourceFactory);
        }

        public MediaSource createMediaSource(Uri uri) {
            return delegate.createMediaSource(uri);
        }
    }
}
