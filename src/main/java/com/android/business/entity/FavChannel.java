/*
 * An ORMLite row that places one channel id in a favourites folder, referring to the folder only
 * by its int folderId, under an id the database generates on insert.
 */
package com.android.business.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * A channel placed in a favourites folder.
 */
public class FavChannel {

    @DatabaseField(generatedId = true)
    private int id;
    /**
     * A plain int; nothing here checks that a folder with this id exists.
     */
    @DatabaseField
    private int folderId;
    @DatabaseField
    private String channelId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
