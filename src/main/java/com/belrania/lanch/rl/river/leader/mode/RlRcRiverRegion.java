/*
 * Node of the region-and-river tree. Regions come from findNextAdcd with their children, and
 * LeaderRepository adds rivers, display level, parent link, expand state and loaded state when a
 * region is opened. regionLevel is the server's administrative level, used to request the next
 * level down, while level is the display depth. getExpandContents yields the rivers to show,
 * optionally filtered by a query.
 */
package com.belrania.lanch.rl.river.leader.mode;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RlRcRiverRegion implements IRegionLeaderType {

    @SerializedName("name")
    private String regionName;

    @SerializedName("adcd")
    private String regionCode;

    @SerializedName("adcdLevel")
    private int regionLevel;

    @SerializedName("children")
    private List<RlRcRiverRegion> children;  // 区域

    private List<RlRcRiver> rivers;

    private int level;

    private RlRcRiverRegion parentRegion = null;

    private boolean expand = false;// 是否展开

    private boolean firstItem = false;
    private boolean lastItem = false;

    /**
     * Set by riversAndAdRegions once the rivers and children have been attached.
     */
    private boolean loaded = false;// 是否加载过

    public RlRcRiverRegion() {
    }

    /**
     * Builds a root node directly: display level 1, expanded and without a parent, the same state
     * the repository gives a fetched root.
     */
    public RlRcRiverRegion(String regionName, String regionCode, int regionLevel) {
        this.regionName = regionName;
        this.regionCode = regionCode;
        this.regionLevel = regionLevel;
        this.level = 1;
        this.expand = true;
        this.parentRegion = null;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public int getRegionLevel() {
        return regionLevel;
    }

    public List<RlRcRiverRegion> getChildren() {
        if(children == null){
            children = new ArrayList<>();
        }
        return children;
    }

    public List<RlRcRiver> getRivers() {
        if(rivers == null){
            rivers = new ArrayList<>();
        }
        return rivers;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public int getType() {
        // Region types end in 1, river and leader types in 0, so a level-1 region has type 11.
        return level * 10 + 1;
    }

    public RlRcRiverRegion getParentRegion() {
        return parentRegion;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setParentRegion(RlRcRiverRegion parentRegion) {
        this.parentRegion = parentRegion;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void changeToFirst(){
        this.firstItem = true;
    }

    public void changeToLast(){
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

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * 获取所有的数据线
     */
    public List<IRegionLeaderType> getExpandContents(String query){
        List<IRegionLeaderType> records = new ArrayList<>();

        // Returns only rivers, never sub-regions. A null or empty query keeps every river;
        // otherwise a river stays if its name contains the query or if its first person's name or
        // position does, case-sensitively. For example, with query "Li", a river whose second
        // person matches but whose first does not is dropped.
        if(TextUtils.isEmpty(query)){
            records.addAll(getRivers());
        }else {
            for (RlRcRiver river : getRivers()){
                if(river.getRiverName().contains(query)){
                    records.add(river);
                }else {
                    if(river.getLeaders().size() > 0 &&(river.getLeaders().get(0).getName().contains(query) || river.getLeaders().get(0).getPosition().contains(query))){
                        records.add(river);
                    }
                }
            }
        }

        return records;

    }



    /**
     * 展开和关闭
     *
     * @param expand
     */
    public void changeExpand(boolean expand) {
        this.setExpand(expand);
        // This goes through getChildren, so a region whose children were never created has none.
        for (RlRcRiverRegion regionRecord : getChildren()) {
            regionRecord.changeExpand(expand);
        }
    }



    /**
     * 获取区域名称的末字
     */
    public String getAdFlag(){
        if(!TextUtils.isEmpty(getRegionName()) && getRegionName().length() > 0){
            // Applies the same rule as RlRcAdRegion.getAdFlag to the region name.
            return getRegionName().substring(getRegionName().length() - 1).replace("处","街").replace("道","街");
        }
        return "";
    }
}
