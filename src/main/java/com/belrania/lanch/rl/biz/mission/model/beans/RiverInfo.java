/*
 * Holds one river entry for filtering: string id, name and groupid, plus int type and s1, which
 * read 0 when never set.
 */
package com.belrania.lanch.rl.biz.mission.model.beans;

/**
 * 河湖（任务的河湖筛选）
 */
public class RiverInfo {
    private String id;
    private String name;
    private int type;
    /**
     * Stored as given; nothing in this class reads it or gives it a range.
     */
    private int s1;
    private String groupid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getS1() {
        return s1;
    }

    public void setS1(int s1) {
        this.s1 = s1;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }
}
