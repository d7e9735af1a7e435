package com.belrania.lanch.rl.share.ad.mode;

/**
 * Reply of findNextAdcd: { status, msg, data: AdRegionInfo with its next-level children }.
 */
public class AdRegionResp {

    /**
     * status and msg have no setters, so only data can be replaced after the object is built.
     */
    private int status;
    private String msg;
    private AdRegionInfo data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public AdRegionInfo getData() {
        return data;
    }

    public void setData(AdRegionInfo data) {
        this.data = data;
    }
}
