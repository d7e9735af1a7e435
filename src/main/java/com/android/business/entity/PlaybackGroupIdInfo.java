package com.android.business.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * A group id shown in the playback group tree.
 */
public class PlaybackGroupIdInfo {

    /**
     * groupId is the primary key, so each group id is stored at most once.
     */
    @DatabaseField(id = true)
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
