/*
 * Defines a device node for ORMLite storage, keyed by its serial code, and sets its node type to
 * device in the constructor. The two enum columns are stored in different forms: state as an
 * integer and type as its name.
 */
package com.android.business.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * A device of the platform (encoder, NVR, alarm host, ...); its channels are ChannelInfo nodes.
 */
public class DeviceInfo extends DataInfo {

    public enum DeviceState {
        Online,
        Offline
    }

    /**
     * The serial code is the table's primary key, so saving two devices with the same code keeps
     * one row.
     */
    @DatabaseField(id = true)
    private String snCode;
    @DatabaseField
    private String name;
    /**
     * Stored as the enum ordinal, so Online is 0 and Offline is 1; reordering DeviceState would
     * change the meaning of stored rows.
     */
    @DatabaseField(dataType = DataType.ENUM_INTEGER)
    private DeviceState state;
    @DatabaseField
    private String ip;
    /**
     * Stored by constant name, so renaming a DeviceType constant would leave stored rows
     * unreadable as that type.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING)
    private DeviceType type;
    @DatabaseField
    private String callNumber;

    public DeviceInfo() {
        super();
        mNodeType = NODE_TYPE_DEVICE;
    }

    public String getSnCode() {
        return snCode;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DeviceState getState() {
        return state;
    }

    public void setState(DeviceState state) {
        this.state = state;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public DeviceType getType() {
        return type;
    }

    public void setType(DeviceType type) {
        this.type = type;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }
}
