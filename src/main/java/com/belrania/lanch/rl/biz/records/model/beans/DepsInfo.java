/*
 * Models an organisation-structure response whose data holds a raw Gson JsonObject of groups and a
 * list of ItemInfo nodes. ItemInfo is an Android Parcelable: writeToParcel writes a node into a
 * Parcel, and CREATOR rebuilds it by calling the Parcel constructor, which must read the fourteen
 * values in the exact order they were written. Apart from getGroupname, which picks its label by
 * htype, every member only stores or returns a value.
 */
package com.belrania.lanch.rl.biz.records.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

import java.util.List;

/**
 * @ClassName DepsInfo
 * @Description 组织机构对象
 */
public class DepsInfo extends BaseBizInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A field added to this class must go into both the Parcel constructor and writeToParcel, at
     * the same position and with the same read/write type. If the two differ, every later read
     * takes the wrong value.
     */
    public static class ItemInfo implements Parcelable {

        /**
         * 组别id
         */
        private String groupid;
        /**
         * 组别名称
         */
        private String groupname;
        /**
         * 行政编码
         */
        private String adcd;
        /**
         * 行政区划名称
         */
        private String adcdname;
        /**
         * 层级
         */
        private int level;
        /**
         * 类型，4：gps和水位站，5：末端河长，6：中间层
         */
        private int type;
        /**
         * 上级id
         */
        private String parentid;
        /**
         * 组织机构编码
         * 防重标识
         */
        private String unitcode;
        /**
         * 排序
         */
        private int sort;

        /**
         * 分组标识
         * 1.政府任职分组，4.社会河长分组
         */
        private int grouptype;

        /**
         * This field differs from adcdname above only by letter case. Both are stored, parcelled
         * and exposed through their own accessors, so setting one leaves the other unchanged.
         */
        private String adcdName;

        /**
         * 河长id
         * 自定义，GPS和水位站不处理
         */
        private int gpsID;

        /**
         * 分组类型
         * 0：无效数据
         * 1：河长分组
         * 2：河长
         */
        private int htype;

        /**
         * getGroupname returns this field instead of groupname whenever htype is 2, so for such
         * entries a null name makes getGroupname return null.
         */
        private String name;

        public String getAdcdName() {
            return adcdName;
        }

        public void setAdcdName(String adcdName) {
            this.adcdName = adcdName;
        }

        public int getGpsID() {
            return gpsID;
        }

        public void setGpsID(int gpsID) {
            this.gpsID = gpsID;
        }

        public int getHtype() {
            return htype;
        }

        public void setHtype(int htype) {
            this.htype = htype;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getGrouptype() {
            return grouptype;
        }

        public void setGrouptype(int grouptype) {
            this.grouptype = grouptype;
        }

        /**
         * Values are read back in writeToParcel's order and type. For example, the fifth read is
         * readInt into level because the fifth write is writeInt(level), and the last read is the
         * name string.
         */
        protected ItemInfo(Parcel in) {
            groupid = in.readString();
            groupname = in.readString();
            adcd = in.readString();
            adcdname = in.readString();
            level = in.readInt();
            type = in.readInt();
            parentid = in.readString();
            unitcode = in.readString();
            sort = in.readInt();
            grouptype = in.readInt();
            adcdName = in.readString();
            gpsID = in.readInt();
            htype = in.readInt();
            name = in.readString();
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        /**
         * The label depends on htype. With htype 2, name "A" and groupname "G", it returns "A".
         * With any other htype, including the default 0, it returns "G". The groupname field
         * itself is untouched.
         */
        public String getGroupname() {
            return htype == 2? name : groupname;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public String getAdcd() {
            return adcd;
        }

        public void setAdcd(String adcd) {
            this.adcd = adcd;
        }

        public String getAdcdname() {
            return adcdname;
        }

        public void setAdcdname(String adcdname) {
            this.adcdname = adcdname;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getParentid() {
            return parentid;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        public String getUnitcode() {
            return unitcode;
        }

        public void setUnitcode(String unitcode) {
            this.unitcode = unitcode;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order is the contract the Parcel constructor follows. Null strings pass
            // through writeString and come back as null.
            dest.writeString(groupid);
            dest.writeString(groupname);
            dest.writeString(adcd);
            dest.writeString(adcdname);
            dest.writeInt(level);
            dest.writeInt(type);
            dest.writeString(parentid);
            dest.writeString(unitcode);
            dest.writeInt(sort);
            dest.writeInt(grouptype);
            dest.writeString(adcdName);
            dest.writeInt(gpsID);
            dest.writeInt(htype);
            dest.writeString(name);
        }

        /**
         * Android looks up this public static field by name to rebuild ItemInfo instances and
         * arrays from a Parcel.
         */
        public static final Creator<ItemInfo> CREATOR = new Creator<ItemInfo>() {
            @Override
            public ItemInfo createFromParcel(Parcel in) {
                return new ItemInfo(in);
            }

            @Override
            public ItemInfo[] newArray(int size) {
                return new ItemInfo[size];
            }
        };

        @Override
        public String toString() {
            // This prints the raw groupname field, not getGroupname, so for an htype 2 entry the
            // logged name can differ from the label callers display.
            return "ItemInfo{" +
                    "groupid='" + groupid + '\'' +
                    ", groupname='" + groupname + '\'' +
                    ", type=" + type +
                    ", htype=" + htype +
                    '}';
        }
    }


    public static class DataBean {
        /**
         * 组织机构数据结构
         * {
         *     系统分组: {
         *         市级河长：[],
         *         县级河长：[]
         *     }
         * }
         */
        private JsonObject groups;
        /**
         * 河长列表
         */
        private List<ItemInfo> hzList;

        /**
         * Returns the held list itself, so edits made through it change this bean.
         */
        public List<ItemInfo> getHzList() {
            return hzList;
        }

        public void setHzList(List<ItemInfo> hzList) {
            this.hzList = hzList;
        }

        /**
         * Returns the untyped Gson tree. Callers walk its nested objects and arrays themselves,
         * since no typed classes are bound to it here.
         */
        public JsonObject getGroups() {
            return groups;
        }

        public void setGroups(JsonObject groups) {
            this.groups = groups;
        }
    }
}
