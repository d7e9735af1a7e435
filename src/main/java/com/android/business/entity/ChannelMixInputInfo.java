package com.android.business.entity;

/**
 * The mixed video/picture-input part of a channel; it carries no data of its own in this library.
 */
public class ChannelMixInputInfo {
}
