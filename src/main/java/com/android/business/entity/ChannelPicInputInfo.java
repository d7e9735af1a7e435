package com.android.business.entity;

/**
 * The picture-input part of a channel; it carries no data of its own in this library.
 */
public class ChannelPicInputInfo {
}
