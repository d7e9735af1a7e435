/*
 * Represents a node in a river and lake tree, with its area code, grouping and online status
 * values, child nodes, assigned leaders, tree metrics and optional coordinates. Gson builds nodes
 * from JSON, and Parcel moves them between Android components; both carry the children and
 * riverLeaders lists recursively. A parent link can be attached after loading; it is held weakly
 * and is kept out of both the JSON and the Parcel form. getType can replace type 4 with the
 * reservoir type, depending on the current account.
 */
package com.belrania.lanch.rl.share.account.mode;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belrania.lanch.rl.share.Share;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RiverLake implements Parcelable {

    public static final int S1_PAIKOU = 5; // S1排口

    private String id;
    private int level;
    private String levelName;
    private String name;
    private int type;                 // 2流域，3河流，4河道
    private String typeName;
    @SerializedName(value = "adcd")
    private String adCode;
    private boolean hasChildren;
    private String searchGroupStatus;       // 用于查找、巡查是否分组的状态值 1:需要分组；2可以直接过去
    private String searchGpsStatus;       // 用于查找、巡查终端是否在线的状态值 1:全部离线；2:全部在线；3:部分在线
    @SerializedName(value = "resourceID")
    private String resourceId;
    private int resourceType;
    private List<RiverLake> children;
    private int childrenCount;      //  指定节点的末级子节点集合中的河流总数
    private int depth;            // 该河流的深度
    private int height;           // 指定节点的末级子节点集合中的节点高度的最大值
    private int sort;
    @SerializedName(value = "riverChiefs")
    private List<RiverLeader> riverLeaders;

    private double lon;     // 经度（ 仅部分河流有经纬度）
    private double lat;      // 纬度(仅部分河流有经纬度)

    private int s1;

    /**
     * Transient, so Gson skips it, and it is not parcelled; after either round trip getParentRiver
     * returns null until setParentRiver is called again. The weak reference lets the parent be
     * garbage-collected even while children still point at it.
     */
    private transient WeakReference<RiverLake> parentRiver;

    public static final int TYPE_PK = 10; // 排口
    public static final int TYPE_LAKE_YNS = 11; // 水库

    public RiverLake() {

    }

    /**
     * The field order here must match writeToParcel exactly, since Parcel reads are positional;
     * adding a field to only one of the two methods shifts every later value.
     */
    protected RiverLake(Parcel in) {
        id = in.readString();
        level = in.readInt();
        levelName = in.readString();
        name = in.readString();
        type = in.readInt();
        typeName = in.readString();
        adCode = in.readString();
        // The boolean travels as one byte, and any non-zero value reads as true.
        hasChildren = in.readByte() != 0;
        searchGroupStatus = in.readString();
        searchGpsStatus = in.readString();
        resourceId = in.readString();
        resourceType = in.readInt();
        // Nested rivers and leaders are rebuilt through their CREATORs; a list written as null
        // comes back null.
        children = in.createTypedArrayList(RiverLake.CREATOR);
        childrenCount = in.readInt();
        depth = in.readInt();
        height = in.readInt();
        sort = in.readInt();
        riverLeaders = in.createTypedArrayList(RiverLeader.CREATOR);
        lon = in.readDouble();
        lat = in.readDouble();
        s1 = in.readInt();
    }

    public static final Creator<RiverLake> CREATOR = new Creator<RiverLake>() {
        @Override
        public RiverLake createFromParcel(Parcel in) {
            return new RiverLake(in);
        }

        @Override
        public RiverLake[] newArray(int size) {
            return new RiverLake[size];
        }
    };

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns TYPE_LAKE_YNS (11) instead of 4 when this node's adCode equals the temporary code
     * from the account manager, and returns every other value unchanged. TextUtils.equals treats
     * two nulls as equal, so a type-4 node with no adCode also reports 11 when the account code is
     * null. The stored field, setType and writeToParcel all keep the raw 4.
     */
    public int getType() {
        // 标注水库
        if (type == 4 && TextUtils.equals(adCode, Share.getAccountManager().getTempYnstCode())) {
            return TYPE_LAKE_YNS;
        }
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getAdCode() {
        return adCode;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public String getSearchGroupStatus() {
        return searchGroupStatus;
    }

    public String getSearchGpsStatus() {
        return searchGpsStatus;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    /**
     * Creates the list on demand so callers always get a non-null list; a node written to a Parcel
     * after this call carries an empty list rather than null.
     */
    public List<RiverLake> getChildren() {
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }

    public void setChildren(List<RiverLake> children) {
        this.children = children;
    }

    public int getChildrenCount() {
        return childrenCount;
    }

    public int getDepth() {
        return depth;
    }

    public int getHeight() {
        return height;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Creates the list on demand in the same way as getChildren.
     */
    public List<RiverLeader> getRiverLeaders() {
        if (riverLeaders == null) {
            riverLeaders = new ArrayList<>();
        }
        return riverLeaders;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public RiverLake getParentRiver() {
        return parentRiver != null ? parentRiver.get() : null;
    }

    /**
     * A null argument is ignored, so an existing parent link cannot be cleared through this
     * method.
     */
    public void setParentRiver(RiverLake parentRiver) {
        if (parentRiver != null) {
            this.parentRiver = new WeakReference<>(parentRiver);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public int getS1() {
        return s1;
    }

    public void setS1(int s1) {
        this.s1 = s1;
    }

    /**
     * Shows only id, name, the stored type and hasChildren; the type is the raw field, not the
     * result of getType.
     */
    @Override
    public String toString() {
        return "RiverLake{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", hasChildren=" + hasChildren +
                '}';
    }

    /**
     * Writes fields in the order the Parcel constructor reads them; parentRiver is left out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(level);
        dest.writeString(levelName);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(typeName);
        dest.writeString(adCode);
        dest.writeByte((byte) (hasChildren ? 1 : 0));
        dest.writeString(searchGroupStatus);
        dest.writeString(searchGpsStatus);
        dest.writeString(resourceId);
        dest.writeInt(resourceType);
        dest.writeTypedList(children);
        dest.writeInt(childrenCount);
        dest.writeInt(depth);
        dest.writeInt(height);
        dest.writeInt(sort);
        dest.writeTypedList(riverLeaders);
        dest.writeDouble(lon);
        dest.writeDouble(lat);
        dest.writeInt(s1);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
