/*
 * An ORMLite row for a channel the user marked as favourite, keeping the channel's id and name and
 * the time it was added, under an id the database generates on insert.
 */
package com.android.business.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * A favourite channel of the user (stored locally).
 */
public class Favorite {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String channelId;
    @DatabaseField
    private String channelName;
    /**
     * A long timestamp whose unit is set by the caller of setAddTime, not by this class.
     */
    @DatabaseField
    private long addTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }
}
