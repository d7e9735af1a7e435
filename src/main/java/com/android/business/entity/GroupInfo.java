package com.android.business.entity;

import com.j256.ormlite.field.DatabaseField;

import java.util.List;

/**
 * A department of the platform's organisation tree, with the ids of the devices and channels
 * directly under it.
 */
public class GroupInfo extends DataInfo {

    /**
     * groupId is the primary key, so two groups with the same id cannot both be stored.
     */
    @DatabaseField(id = true)
    private String groupId;
    @DatabaseField
    private String groupName;
    @DatabaseField
    private String groupParentId;
    @DatabaseField
    private int sort;
    @DatabaseField
    private boolean hasChild;

    private List<String> channelList;
    private List<String> devList;

    public GroupInfo() {
        super();
        // This is set after super(), so it overrides whatever node type DataInfo starts with and
        // marks the node as a group.
        mNodeType = NODE_TYPE_GROUP;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupParentId() {
        return groupParentId;
    }

    public void setGroupParentId(String groupParentId) {
        this.groupParentId = groupParentId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    /** Channel ids directly under this group; null when there are none. */
    public List<String> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<String> channelList) {
        this.channelList = channelList;
    }

    /** Device ids directly under this group; null when there are none. */
    public List<String> getDevList() {
        return devList;
    }

    public void setDevList(List<String> devList) {
        this.devList = devList;
    }
}
