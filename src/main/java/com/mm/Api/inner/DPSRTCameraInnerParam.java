/*
 * Adds the DPSDK stream fields to BaseInnerParam: a permission flag, a split count, a starting
 * channel index and a track ID. They mirror the same-named DPSDK group of DPSRTCameraParam, and
 * unset fields stay false, 0 or null.
 */
package com.mm.Api.inner;

/**
 * Live DPSDK stream parameters of a DPSRTCamera.
 */
public class DPSRTCameraInnerParam extends BaseInnerParam {

    private boolean checkPermission;
    private int separateNum;
    private int startChannleIndex;
    private String trackID;

    public boolean isCheckPermission() {
        return checkPermission;
    }

    public void setCheckPermission(boolean checkPermission) {
        this.checkPermission = checkPermission;
    }

    public int getSeparateNum() {
        return separateNum;
    }

    public void setSeparateNum(int separateNum) {
        this.separateNum = separateNum;
    }

    public int getStartChannleIndex() {
        return startChannleIndex;
    }

    public void setStartChannleIndex(int startChannleIndex) {
        this.startChannleIndex = startChannleIndex;
    }

    public String getTrackID() {
        return trackID;
    }

    public void setTrackID(String trackID) {
        this.trackID = trackID;
    }
}
