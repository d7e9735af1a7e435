/*
 * Holds one problem-type entry that travels two ways: as a Parcel between Android components, and
 * as JSON built with Gson by WSPresenter.updateWsXcjlbItem. The Parcel path writes seven fields in
 * one fixed order, and CREATOR rebuilds the object through the protected Parcel constructor, which
 * reads them back in that order. The quests list is not part of the parcel, so an object rebuilt
 * from a Parcel has quests null, while the JSON path does include it.
 */
package com.belrania.lanch.rl.biz.records_ws.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrania.lanch.rl.biz.records.model.beans.IssueDetailInfo;

import java.util.List;

/**
 * 巡查记录本问题类型信息
 */
public class WSXcjlbProblemTypeItem implements Parcelable {

    private String id;
    private String isproblem;
    private String reason;
    /**
     * type and index are primitives, so they default to 0 when unset or missing from parsed JSON.
     */
    private int type;
    private String typename;
    private String wsXcjlbCategoryId;
    private int index;

    /**
     * Elements reuse IssueDetailInfo.DataBean. The list is stored by reference, with no copy.
     */
    private List<IssueDetailInfo.DataBean> quests;

    public List<IssueDetailInfo.DataBean> getQuests() {
        return quests;
    }

    public void setQuests(List<IssueDetailInfo.DataBean> quests) {
        this.quests = quests;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsproblem() {
        return isproblem;
    }

    public void setIsproblem(String isproblem) {
        this.isproblem = isproblem;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getWsXcjlbCategoryId() {
        return wsXcjlbCategoryId;
    }

    public void setWsXcjlbCategoryId(String wsXcjlbCategoryId) {
        this.wsXcjlbCategoryId = wsXcjlbCategoryId;
    }

    /**
     * Prints only isproblem, reason, type and typename, so two items with different id, category
     * or index can print the same.
     */
    @Override
    public String toString() {
        return "WSXcjlbProblemTypeItem{" +
                "isproblem=" + isproblem +
                ", reason='" + reason + '\'' +
                ", type=" + type +
                ", typename='" + typename + '\'' +
                '}';
    }

    public WSXcjlbProblemTypeItem() {
    }

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes must stay in the same order as the reads in the Parcel constructor. A field added
        // here without a read at the same position there would shift every later value, for
        // example handing the category id to index's readInt.
        dest.writeString(this.id);
        dest.writeString(this.isproblem);
        dest.writeString(this.reason);
        dest.writeInt(this.type);
        dest.writeString(this.typename);
        dest.writeString(this.wsXcjlbCategoryId);
        dest.writeInt(this.index);
    }

    protected WSXcjlbProblemTypeItem(Parcel in) {
        this.id = in.readString();
        this.isproblem = in.readString();
        this.reason = in.readString();
        this.type = in.readInt();
        this.typename = in.readString();
        this.wsXcjlbCategoryId = in.readString();
        this.index = in.readInt();
    }

    /**
     * Android finds this static field by name when unparceling. newArray only allocates an array
     * of nulls of the given size.
     */
    public static final Creator<WSXcjlbProblemTypeItem> CREATOR = new Creator<WSXcjlbProblemTypeItem>() {
        @Override
        public WSXcjlbProblemTypeItem createFromParcel(Parcel source) {
            return new WSXcjlbProblemTypeItem(source);
        }

        @Override
        public WSXcjlbProblemTypeItem[] newArray(int size) {
            return new WSXcjlbProblemTypeItem[size];
        }
    };
}
