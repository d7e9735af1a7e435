/*
 * Tree node for count statistics: each node holds a code, a name, count strings for levels 2
 * through 6, and child nodes of the same type, so Gson reads a whole hierarchy in one pass.
 * Alternate keys let one class read several response shapes, for example groupAdcd/groupName for
 * grouped rows or level2Zhz/level2Hz for per-role counts. Fields without @SerializedName, namely
 * xjhzhj, zrhz, adcdLevel and isParent, bind only to JSON keys spelled exactly like the field, or
 * are set by the caller.
 */
package com.belrania.lanch.rl.statistics.hztj.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 河长数量 - 递归
 */
public class StatsHZNumResult {
    /**
     * Gson calls this no-arg constructor, so the field initialisers run and xjhzhj stays an empty
     * string, not null, when the JSON leaves it out.
     */
    public StatsHZNumResult() {

    }

    @SerializedName(value = "adcd", alternate = "groupAdcd")
    private String adcd;

    @SerializedName(value = "name", alternate = {"groupName", "adnm"})
    private String name;

    /**
     * 各级河长个数
     */
    @SerializedName(value = "level2", alternate = {"level2Zhz", "level2Hz"})
    private String level2;

    /**
     * Each levelN field takes whichever of its keys appears. If one object carries both levelNZhz
     * and levelNHz, only one of the two values is kept.
     */
    @SerializedName(value = "level3", alternate = {"level3Zhz", "level3Hz"})
    private String level3;

    @SerializedName(value = "level4", alternate = {"level4Zhz", "level4Hz"})
    private String level4;

    @SerializedName(value = "level5", alternate = {"level5Zhz", "level5Hz"})
    private String level5;

    @SerializedName(value = "level6", alternate = {"level6Zhz", "level6Hz"})
    private String level6;


    /**
     * 巡检河长合计
     */
    private String xjhzhj = "";


    /**
     * Children are read from "sub" or "subList" and share this type, so nesting can go to any
     * depth. The list is null when neither key is present.
     */
    @SerializedName(value = "sub", alternate = "subList")
    private List<StatsHZNumResult> sub;

    private String zrhz;

    /**
     * A primitive int, so it reads as 0 when the JSON omits it.
     */
    private int adcdLevel;

    /**
     * Accepts both "groupId" and "groupID" spellings.
     */
    @SerializedName(value = "groupId", alternate = "groupID")
    private String groupId;

    /**
     * Gson binds this field to the key "isParent", while the accessors are named isParent() and
     * setParent(); it defaults to false.
     */
    private boolean isParent;

    public String getAdcd() {
        return adcd;
    }

    public void setAdcd(String adcd) {
        this.adcd = adcd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel2() {
        return level2;
    }

    public void setLevel2(String level2) {
        this.level2 = level2;
    }

    public String getLevel3() {
        return level3;
    }

    public void setLevel3(String level3) {
        this.level3 = level3;
    }

    public String getLevel4() {
        return level4;
    }

    public void setLevel4(String level4) {
        this.level4 = level4;
    }

    public String getLevel5() {
        return level5;
    }

    public void setLevel5(String level5) {
        this.level5 = level5;
    }

    public String getLevel6() {
        return level6;
    }

    public void setLevel6(String level6) {
        this.level6 = level6;
    }

    public List<StatsHZNumResult> getSub() {
        return sub;
    }

    public void setSub(List<StatsHZNumResult> sub) {
        this.sub = sub;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getAdcdLevel() {
        return adcdLevel;
    }

    public void setAdcdLevel(int adcdLevel) {
        this.adcdLevel = adcdLevel;
    }

    public String getZrhz() {
        return zrhz;
    }

    public void setZrhz(String zrhz) {
        this.zrhz = zrhz;
    }

    public String getXjhzhj() {
        return xjhzhj;
    }

    public void setXjhzhj(String xjhzhj) {
        this.xjhzhj = xjhzhj;
    }

    public boolean isParent() {
        return isParent;
    }

    public void setParent(boolean parent) {
        isParent = parent;
    }
}
