/*
 * Plain holder for a name with its two positions, region level and phone, plus the lly, llbm and
 * llyOwerPhone values. All eight fields are strings that start as null, and the accessors only
 * read or write them without checks.
 */
package com.teltetix.lonh.rl.infomation.entity;

/**
 * Unlike the neighbouring entities it implements neither Serializable nor Parcelable, so it cannot
 * go into a Bundle or Intent extra without conversion.
 */
public class HezhangDetailEntity {
    private String name;
    private String adPosition;
    private String hzPosition;
    private String ownerPhone;
    private String adcdLevel;
    private String lly;
    private String llbm;
    private String llyOwerPhone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public String getHzPosition() {
        return hzPosition;
    }

    public void setHzPosition(String hzPosition) {
        this.hzPosition = hzPosition;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getAdcdLevel() {
        return adcdLevel;
    }

    public void setAdcdLevel(String adcdLevel) {
        this.adcdLevel = adcdLevel;
    }

    public String getLly() {
        return lly;
    }

    public void setLly(String lly) {
        this.lly = lly;
    }

    public String getLlbm() {
        return llbm;
    }

    public void setLlbm(String llbm) {
        this.llbm = llbm;
    }

    public String getLlyOwerPhone() {
        return llyOwerPhone;
    }

    public void setLlyOwerPhone(String llyOwerPhone) {
        this.llyOwerPhone = llyOwerPhone;
    }
}
