/*
 * Holds the result of EmModel.getSendTarget and the Parcelable records that carry chosen targets
 * between Android components. The top level is a list of Data groups, each marked by type and
 * showType and holding EventGroupItem entries, which in turn hold ChiefObject records;
 * EventSendTargetItem is a flat target record outside that tree. Each Parcelable class writes its
 * fields in writeToParcel and reads them back in its Parcel constructor in the same order, so a
 * field added on one side must be added on the other at the same position. Data itself is not
 * Parcelable, so only the item classes can cross a Parcel.
 */
package com.belrania.lanch.rl.biz.event.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

import java.util.List;

public class EventSendTargetInfo extends BaseBizInfo {

    /**
     * Top-level groups of targets; this stays null until something sets it, so callers must check
     * before iterating.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One category of targets in the response. It is a plain holder without Parcelable support, so
     * pass its EventGroupItem list between components rather than the Data object.
     */
    public static class Data{
        private String name;
        private int type;//1水库运维组 2河长
        private int showType;//1.重点湖泊 2.水库 3.河流.4乡镇
        /**
         * Named data like the outer list, so info.getData().get(i).getData() reaches the
         * EventGroupItem level.
         */
        private List<EventGroupItem> data;

        public List<EventGroupItem> getData() {
            return data;
        }

        public void setData(List<EventGroupItem> data) {
            this.data = data;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A group of targets identified by groupID and adcd, whose chiefObjList of ChiefObject entries
     * is parcelled together with the group.
     */
    public static class EventGroupItem implements Parcelable {
        private int groupID;
        private String groupName;
        private String adcd;
        private int type;
        private List<ChiefObject> chiefObjList;//河长

        /**
         * Reads groupID, groupName, adcd, type and then the chief list, the exact order
         * writeToParcel uses; any mismatch would shift every field that follows.
         */
        protected EventGroupItem(Parcel in) {
            groupID = in.readInt();
            groupName = in.readString();
            adcd = in.readString();
            type = in.readInt();

            // Pairs with writeTypedList below: a null list is written as a -1 count and read back
            // as null, so null survives a round trip instead of becoming an empty list.
            chiefObjList = in.createTypedArrayList(ChiefObject.CREATOR);
        }

        /**
         * For code that builds a group field by field; every field starts at 0 or null.
         */
        public EventGroupItem() {

        }

        /**
         * Parcelable needs this static CREATOR so Android can rebuild single instances and arrays
         * when reading a Parcel.
         */
        public static final Creator<EventGroupItem> CREATOR = new Creator<EventGroupItem>() {
            @Override
            public EventGroupItem createFromParcel(Parcel in) {
                return new EventGroupItem(in);
            }

            @Override
            public EventGroupItem[] newArray(int size) {
                return new EventGroupItem[size];
            }
        };

        public List<ChiefObject> getChiefObjList() {
            return chiefObjList;
        }

        public void setChiefObjList(List<ChiefObject> chiefObjList) {
            this.chiefObjList = chiefObjList;
        }

        public int getGroupID() {
            return groupID;
        }

        public void setGroupID(int groupID) {
            this.groupID = groupID;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getAdcd() {
            return adcd;
        }

        public void setAdcd(String adcd) {
            this.adcd = adcd;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Returns 0 because none of the fields holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(groupID);
            dest.writeString(groupName);
            dest.writeString(adcd);
            dest.writeInt(type);

            // Each ChiefObject is written through its own writeToParcel, so the field order inside
            // ChiefObject must stay stable as well.
            dest.writeTypedList(chiefObjList);
        }
    }

    /**
     * A single flat target that can travel through a Parcel on its own; unlike EventGroupItem it
     * holds no nested list.
     */
    public static class EventSendTargetItem implements Parcelable {
        private int id; //非河长的时候为0
        private String name;
        private String riverName;
        private int riverID;
        private int rtype;//类型，00为非河长，其余为河段级别
        private int type;//1->用id，2，5，6 选中后需要弹窗选择所属部门
        private String adcd;

        public EventSendTargetItem() {
        }

        /**
         * Sets only id and name; riverID, rtype and type stay 0 and riverName and adcd stay null.
         */
        public EventSendTargetItem(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Reads id, name, riverName, riverID, rtype, type, adcd in that order, matching
         * writeToParcel field for field.
         */
        protected EventSendTargetItem(Parcel in) {
            id = in.readInt();
            name = in.readString();
            riverName = in.readString();
            riverID = in.readInt();
            rtype = in.readInt();
            type = in.readInt();
            adcd = in.readString();
        }

        public static final Creator<EventSendTargetItem> CREATOR = new Creator<EventSendTargetItem>() {
            @Override
            public EventSendTargetItem createFromParcel(Parcel in) {
                return new EventSendTargetItem(in);
            }

            @Override
            public EventSendTargetItem[] newArray(int size) {
                return new EventSendTargetItem[size];
            }
        };

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRiverName() {
            return riverName;
        }

        public void setRiverName(String riverName) {
            this.riverName = riverName;
        }

        public int getRiverID() {
            return riverID;
        }

        public void setRiverID(int riverID) {
            this.riverID = riverID;
        }

        public int getRtype() {
            return rtype;
        }

        public void setRtype(int rtype) {
            this.rtype = rtype;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAdcd() {
            return adcd;
        }

        public void setAdcd(String adcd) {
            this.adcd = adcd;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(riverName);
            dest.writeInt(riverID);
            dest.writeInt(rtype);
            dest.writeInt(type);
            dest.writeString(adcd);
        }
    }

    /**
     * One record inside an EventGroupItem, pairing gpsID and gpsName with a river (riverID,
     * riverName) and an adcd with its adcdName.
     */
    public static class ChiefObject implements Parcelable {
        private int gpsID;
        private String gpsName;
        private int riverID;
        private String riverName;
        private String adcd;
        private String adcdName;
        private int type;

        /**
         * The only constructor declared here; its read order gpsID, gpsName, riverID, riverName,
         * adcd, adcdName, type must match writeToParcel.
         */
        protected ChiefObject(Parcel in) {
            gpsID = in.readInt();
            gpsName = in.readString();
            riverID = in.readInt();
            riverName = in.readString();
            adcd = in.readString();
            adcdName = in.readString();
            type = in.readInt();
        }

        public static final Creator<ChiefObject> CREATOR = new Creator<ChiefObject>() {
            @Override
            public ChiefObject createFromParcel(Parcel in) {
                return new ChiefObject(in);
            }

            @Override
            public ChiefObject[] newArray(int size) {
                return new ChiefObject[size];
            }
        };

        public int getGpsID() {
            return gpsID;
        }

        public void setGpsID(int gpsID) {
            this.gpsID = gpsID;
        }

        public String getGpsName() {
            return gpsName;
        }

        public void setGpsName(String gpsName) {
            this.gpsName = gpsName;
        }

        public int getRiverID() {
            return riverID;
        }

        public void setRiverID(int riverID) {
            this.riverID = riverID;
        }

        public String getRiverName() {
            return riverName;
        }

        public void setRiverName(String riverName) {
            this.riverName = riverName;
        }

        public String getAdcd() {
            return adcd;
        }

        public void setAdcd(String adcd) {
            this.adcd = adcd;
        }

        public String getAdcdName() {
            return adcdName;
        }

        public void setAdcdName(String adcdName) {
            this.adcdName = adcdName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(gpsID);
            dest.writeString(gpsName);
            dest.writeInt(riverID);
            dest.writeString(riverName);
            dest.writeString(adcd);
            dest.writeString(adcdName);
            dest.writeInt(type);
        }
    }
}
