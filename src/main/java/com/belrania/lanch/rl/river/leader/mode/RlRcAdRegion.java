/*
 * Gson model of one region in the tree from getBaseInfo. It holds the region's leaders and
 * sub-regions, plus view state that LeaderRepository sets after parsing: display level, parent
 * link, expand flag and first/last flags. The flattening methods walk this tree and use each
 * region's expand flag to build the row list for display. changeExpand keeps expand flags
 * consistent downward and changeParentExpand keeps them consistent upward.
 */
package com.belrania.lanch.rl.river.leader.mode;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RlRcAdRegion implements IRegionLeaderType{

    @SerializedName("groupID")
    private String id;//  行政区id

    @SerializedName("parentID")
    private String parent;// 父id

    @SerializedName("adcd")
    private String adCode;// 行政代码

    @SerializedName("adnm")
    private String adName;// 行政名称

    @SerializedName("name")  // 河流 或者 区域名
    private String rlRcName;


    @SerializedName("hzinfo")
    private List<RlRcLeader> leaders;// 人员

    @SerializedName("children")
    private List<RlRcAdRegion> children;  // 行政

    /**
     * Display depth assigned by the repository, 1 for the root.
     */
    private int level;

    private RlRcAdRegion parentRegion = null;

    private boolean expand = false;// 是否展开

    private boolean firstItem = false;
    private boolean lastItem = false;

    public String getId() {
        return id;
    }

    public String getParent() {
        return parent;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAdName() {
        return adName;
    }

    public String getRlRcName() {
        return rlRcName;
    }

    public List<RlRcLeader> getLeaders() {
        // Created lazily so the repository and callers can iterate without null checks when the
        // JSON had no list.
        if(leaders == null){
            leaders = new ArrayList<>();
        }
        return leaders;
    }

    public List<RlRcAdRegion> getChildren() {
        if(children == null){
            children = new ArrayList<>();
        }
        return children;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public int getType() {
        // Region types end in 1 and leader types in 0, so a region at level 2 has type 21 and its
        // leaders type 20.
        return level * 10 + 1;
    }

    public RlRcAdRegion getParentRegion() {
        return parentRegion;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setParentRegion(RlRcAdRegion parentRegion) {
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

    /**
     * 获取所有的展开的数据线
     */
    public List<IRegionLeaderType> getExpandContents(){
        // The region itself comes first, and its leaders are listed whether or not it is expanded;
        // expansion only adds the sub-regions, each flattened the same way. For example, an
        // expanded root with leaders L1 and L2 and a collapsed child C gives root, L1, L2, C, then
        // C's leaders.
        List<IRegionLeaderType> records = new ArrayList<>();

        records.add(this);

        if (this.expand) {

            records.addAll(getLeaders());

            for (RlRcAdRegion regionRecord: this.getChildren()){
                records.addAll(regionRecord.getExpandContents());
            }

        }else {
            records.addAll(getLeaders());
        }


        return records;

    }

    /**
     * 获取所有人员和子行政区
     */
    public List<IRegionLeaderType> getLeadersAndChildren(){
        // Unlike getExpandContents, this leaves the region itself out and places each child before
        // its content, descending only into expanded children.
        List<IRegionLeaderType> records = new ArrayList<>();

        records.addAll(getLeaders());
        for (RlRcAdRegion regionRecord: this.getChildren()){
            records.add(regionRecord);

            if (regionRecord.isExpand()){
                records.addAll(regionRecord.getLeadersAndChildren());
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
        // This reads through getChildren(), so a region without a children list counts as having
        // no children.
        for (RlRcAdRegion regionRecord : getChildren()) {
            regionRecord.changeExpand(expand);
        }
    }


    /**
     * 改变父item 的展开状态
     */
    public void changeParentExpand() {
        // The parent ends up expanded exactly when at least one of its children, this one
        // included, is expanded, and the same rule is then applied at each ancestor up to the
        // root.
        if (this.parentRegion != null) {

            boolean open = false;
            for (RlRcAdRegion record : parentRegion.getChildren()) {
                if (record.isExpand()) {
                    open = true;
                    break;
                }
            }

            if (open) {
                this.getParentRegion().setExpand(true);
                parentRegion.changeParentExpand();
            } else {
                this.getParentRegion().setExpand(false);
                parentRegion.changeParentExpand();
            }
        }
    }

    /**
     * 获取行政名称的末字
     */
    public String getAdFlag(){
        // Returns the last character of the name with 处 and 道 both mapped to 街, or an empty string
        // when the name is null or empty.
        if(!TextUtils.isEmpty(getAdName()) && getAdName().length() > 0){
            return getAdName().substring(getAdName().length() - 1).replace("处","街").replace("道","街");
        }
        return "";
    }
}
