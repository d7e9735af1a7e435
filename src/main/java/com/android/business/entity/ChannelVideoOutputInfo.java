package com.android.business.entity;

/**
 * The video-output part of a channel; it carries no data of its own in this library.
 */
public class ChannelVideoOutputInfo {
}
