/*
 * An ORMLite row for a recently played channel, keyed by the channel id so that one channel has at
 * most one row, with its name and last play time.
 */
package com.android.business.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * A recently played channel with the time it was last played (epoch ms).
 */
public class RecentChannel {

    /**
     * As the primary key, a second row with the same channel id cannot be inserted; replaying a
     * channel means updating its row's playTime.
     */
    @DatabaseField(id = true)
    private String channelId;
    @DatabaseField
    private String channelName;
    @DatabaseField
    private long playTime;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }
}
