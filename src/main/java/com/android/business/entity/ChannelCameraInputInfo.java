package com.android.business.entity;

/**
 * The camera-input part of a channel; it carries no data of its own in this library.
 */
public class ChannelCameraInputInfo {
}
