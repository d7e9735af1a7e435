/*
 * Mutable row wrapper for a one-level selectable list. It pairs an origin object of type T with a
 * display id and name, a selection flag, a count of selected sub-items, an optional parent row,
 * and a list of TargetInfo children. Every field is set only through the constructors or setters,
 * and no field is computed from another.
 */
package com.belrania.lanch.rl.biz.records.presenter.beans;

import com.belrania.lanch.rl.biz.external.beans.IssueHandoverParam;

import java.util.List;

/**
 * Description: 一级列表列表项的适配
 */

public class AdaptedOneLevelItemInfo<T> {
    private boolean isSectionHead;
    private T originData;
    private String id;
    private String name;
    private boolean selected;
    /**
     * Kept apart from selected and from children; only setSubSelectedCount changes it, so callers
     * must keep it in step with the selections of the child rows.
     */
    private int subSelectedCount;
    private AdaptedOneLevelItemInfo parentItem;
    private List<IssueHandoverParam.TargetInfo> children;
    /**
     * Not derived from children: a null or empty children list can sit beside a true value here,
     * so callers that change one must also set the other.
     */
    private boolean hasChildren;

    public AdaptedOneLevelItemInfo() {

    }

    public AdaptedOneLevelItemInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public AdaptedOneLevelItemInfo(String id, String name, AdaptedOneLevelItemInfo parentItem) {
        this.id = id;
        this.name = name;
        this.parentItem = parentItem;
    }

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

    public AdaptedOneLevelItemInfo getParentItem() {
        return parentItem;
    }

    public void setParentItem(AdaptedOneLevelItemInfo parentItem) {
        this.parentItem = parentItem;
    }

    public int getSubSelectedCount() {
        return subSelectedCount;
    }

    public void setSubSelectedCount(int subSelectedCount) {
        this.subSelectedCount = subSelectedCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<IssueHandoverParam.TargetInfo> getChildren() {
        return children;
    }

    public void setChildren(List<IssueHandoverParam.TargetInfo> children) {
        this.children = children;
    }

    public boolean isSectionHead() {
        return isSectionHead;
    }

    public void setSectionHead(boolean sectionHead) {
        isSectionHead = sectionHead;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public T getOriginData() {
        return originData;
    }

    public void setOriginData(T originData) {
        this.originData = originData;
    }

    @Override
    public String toString() {
        String selectedName = "Unknown name";
        // selectedName stays "Unknown name" unless originData is a TargetInfo, in which case the
        // value of getGpsName is used. For example, a String originData prints
        // selectedName=Unknown name. The id, name and parentItem fields are left out of this text.
        if (originData instanceof IssueHandoverParam.TargetInfo) {
            selectedName = ((IssueHandoverParam.TargetInfo) originData).getGpsName();
        }
        return "AdaptedOneLevelItemInfo{" +
                "isSectionHead=" + isSectionHead +
                ", selectedName=" + selectedName +
                ", selected=" + selected +
                ", originData=" + originData +
                '}';
    }
}
