package com.belrania.develop.vedio.listener;

/**
 * Told when the player asks its screen to turn (full-screen playback).
 */
public interface OnOrientationChangeListener {

    /**
     * Receives the orientation value exactly as the player requested it.
     */
    void onOrientationChanged(int requestedOrientation);
}
