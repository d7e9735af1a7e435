/*
 * Gson model of one river from getRiverAndLeader, with its persons as RlRcLeader objects.
 * LeaderRepository trims its name and sets its level, parent region and first/last flags, and
 * RlRcRiverRegion filters rivers by name and by first person.
 */
package com.belrania.lanch.rl.river.leader.mode;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RlRcRiver implements IRegionLeaderType{

    @SerializedName(value = "groupID")
    private String riverId;

    @SerializedName(value = "name")
    private String riverName;


    @SerializedName(value = "persons")
    private List<RlRcLeader> leaders;// 人员
    private boolean firstItem = false;
    private boolean lastItem = false;

    private int level;
    private RlRcRiverRegion parentRegion = null;

    public void setLevel(int level) {
        this.level = level;
    }

    public RlRcRiverRegion getParentRegion() {
        return parentRegion;
    }

    public void setParentRegion(RlRcRiverRegion parentRegion) {
        this.parentRegion = parentRegion;
    }


    public void changeToFirst() {
        this.firstItem = true;
    }

    public void changeToLast() {
        this.lastItem = true;
    }

    @Override
    public boolean isFirst() {
        return firstItem;
    }

    @Override
    public boolean isLast() {
        return lastItem;
    }

    @Override
    public boolean isMiddle() {
        return !firstItem && !lastItem;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public int getType() {
        // Rivers share the leader suffix 0, so a river at level 1 has type 10 and its region has
        // type 11.
        return level * 10 + 0;
    }

    public String getRiverId() {
        return riverId;
    }

    public String getRiverName() {
        // Never returns null, so neither the repository's trim nor the search's contains can fail
        // on a missing name.
        if(riverName == null){
            riverName = "";
        }
        return riverName;
    }

    public void setRiverName(String riverName) {
        this.riverName = riverName;
    }

    public List<RlRcLeader> getLeaders() {
        // Created lazily so the search can test size() without a null check.
        if(leaders == null){
            leaders = new ArrayList<>();
        }
        return leaders;
    }

}
