package com.belrania.lanch.inspect.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A river (or river section) the user can check in at, from /hzxh/eastLake/getAttendanceRiver.
 * A river with childrens is checked in through its children; parentId is set locally on the
 * children.
 */
public class AttendanceRiver implements Serializable {

    /**
     * The alternates let Gson read the lower-case, x/y and lat/lng spellings. Output always uses
     * the first name.
     */
    @SerializedName(value = "groupId", alternate = {"groupid"})
    private String groupId;
    @SerializedName(value = "groupNm", alternate = {"groupnm"})
    private String groupNm;
    /**
     * A missing coordinate stays 0.0, because the field is primitive.
     */
    @SerializedName(value = "latitude", alternate = {"y", "lat"})
    private double latitude;
    @SerializedName(value = "longitude", alternate = {"x", "lng"})
    private double longitude;
    /**
     * This is null when the reply has no children list.
     */
    private List<AttendanceRiver> childrens;
    /**
     * The reply does not carry this. Only setParentId fills it.
     */
    private String parentId;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupNm() {
        return groupNm;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<AttendanceRiver> getChildrens() {
        return childrens;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
