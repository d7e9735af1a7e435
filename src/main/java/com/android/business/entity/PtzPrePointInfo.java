/*
 * An immutable value holding a preset point's number, name and id, together with an enum of the
 * three actions a caller can request on a preset.
 */
package com.android.business.entity;

/**
 * A PTZ preset point of a channel.
 */
public class PtzPrePointInfo {

    public enum PtzPrePointOperation {
        locate,
        add,
        delete
    }

    private int prePointNo;
    private String name;
    private String id;

    /**
     * All three fields are set only here; the class has no setters.
     */
    public PtzPrePointInfo(int prePointNo, String name, String id) {
        this.prePointNo = prePointNo;
        this.name = name;
        this.id = id;
    }

    public int getPrePointNo() {
        return prePointNo;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
