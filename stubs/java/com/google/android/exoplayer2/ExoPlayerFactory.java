/*
 * Stand-in for ExoPlayerFactory of older ExoPlayer releases (removed before 2.14.2, the only
 * version served). Only the call the app makes, handed on to SimpleExoPlayer.Builder of 2.14.2.
 */
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer.Builder(context).build();
    }
}
