package com.android.business.entity;

import com.j256.ormlite.field.DatabaseField;

import java.util.HashMap;

/**
 * Base of the business tree nodes (groups, devices, channels): the node's uuid, its node type
 * (set by the subclass) and free-form extended attributes such as a channel's coordinates.
 */
public class DataInfo implements Cloneable {

    /** Node type of a group, a device and a channel. */
    public static final int NODE_TYPE_GROUP = 1;
    public static final int NODE_TYPE_DEVICE = 2;
    public static final int NODE_TYPE_CHANNEL = 3;

    /**
     * Set by each subclass constructor; a plain DataInfo keeps 0, which is no node type.
     */
    protected int mNodeType;

    /**
     * A plain column here; subclasses such as DeviceInfo declare their own id column.
     */
    @DatabaseField
    private String uuid;

    /**
     * Created on the first set, so a node without attributes has no map.
     */
    private HashMap<String, String> mExtandAttributes;

    public DataInfo() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getNodeType() {
        return mNodeType;
    }

    public void setExtandAttributeValue(String key, String value) {
        if (mExtandAttributes == null) {
            mExtandAttributes = new HashMap<>();
        }
        mExtandAttributes.put(key, value);
    }

    /** The attribute's value, or null when it was never set. */
    public String getExtandAttributeValue(String key) {
        return mExtandAttributes == null ? null : mExtandAttributes.get(key);
    }

    /** The attribute map is copied, so a clone's attributes can change on their own. */
    @Override
    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly; without the copy below, the clone would share this
        // map.
        DataInfo copy = (DataInfo) super.clone();
        if (mExtandAttributes != null) {
            copy.mExtandAttributes = (HashMap<String, String>) mExtandAttributes.clone();
        }
        return copy;
    }

}
