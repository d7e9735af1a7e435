/*
 * Holds an event detail response as plain data. The outer object carries one DataBean. That
 * DataBean groups the event's scalar fields, its river groups, two ProcessDataBean lists, send
 * files, a set of int flags and the handling records. The types share no state and contain no
 * logic, except HandleDetailDataBean. HandleDetailDataBean is Parcelable, so a single handling
 * record can be written to an Android Parcel and rebuilt from it; its writeToParcel and its Parcel
 * constructor must keep the same field order. DataBean and RiversBean implement no interface, so
 * neither can be placed in a Parcel as it stands.
 */
package com.belrania.lanch.rl.biz.event.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * 事件详情（一诺三点流程）
 */
public class EmDetailEntityYNS extends BaseBizInfo {
    /**
     * Null until setData is called, and getData returns it unchanged, so callers must handle a
     * missing payload themselves.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every accessor reads or writes one field directly, with no checks or copying. Lists are
     * stored and returned by reference, so changes a caller makes to a returned list show up in
     * this bean.
     */
    public static class DataBean {
        private String eventID;
        private String eventNo;
        /**
         * The int fields default to 0 when never set, so reading the getter cannot tell an absent
         * value from a real 0.
         */
        private int status;
        private int detailStatus;
        private int type;
        private int subType;
        private int source;
        private int eventLevel;
        private String content;
        private String address;
        private String adcdName;
        /**
         * lat and lon default to 0.0 in the same way, so an unset position reads the same as the
         * point 0,0.
         */
        private double lat;
        private double lon;
        private String createDate;
        private String requireTime;
        /**
         * isValid is an int here, but the list bean in EmListEntity keeps its isValid as a String,
         * so code copying between the two must convert.
         */
        private int isValid;
        private List<RiversBean> rivers;
        /**
         * beforeData, afterData and sendFiles all hold ProcessDataBean elements, so the same
         * handling code can read any of the three lists.
         */
        private List<EmListEntityYNS.ProcessDataBean> beforeData;
        private List<EmListEntityYNS.ProcessDataBean> afterData;
        private String sendExt;
        /**
         * Declared as ArrayList rather than List. The setter therefore rejects other List
         * implementations at compile time, and the getter gives callers ArrayList methods
         * directly.
         */
        private ArrayList<EmListEntityYNS.ProcessDataBean> sendFiles;
        /**
         * The can* flags are stored as ints, not booleans. Callers decide what each number means,
         * and an unset flag reads as 0.
         */
        private int canAssigend;
        private int canSend;
        private int canReply;
        private int canFinish;
        private int canProxy;
        private int canInVaild;
        private int canSave;
        /**
         * A single handling record typed from EmDetailEntity, kept beside the handles list of this
         * file's own HandleDetailDataBean records. The two are set independently, and nothing here
         * keeps them consistent.
         */
        private EmDetailEntity.DataBean.HandleBean handle;
        private List<HandleDetailDataBean> handles;

        public String getEventID() {
            return eventID;
        }

        public void setEventID(String eventID) {
            this.eventID = eventID;
        }

        public String getEventNo() {
            return eventNo;
        }

        public void setEventNo(String eventNo) {
            this.eventNo = eventNo;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getDetailStatus() {
            return detailStatus;
        }

        public void setDetailStatus(int detailStatus) {
            this.detailStatus = detailStatus;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getSubType() {
            return subType;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getEventLevel() {
            return eventLevel;
        }

        public void setEventLevel(int eventLevel) {
            this.eventLevel = eventLevel;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAdcdName() {
            return adcdName;
        }

        public void setAdcdName(String adcdName) {
            this.adcdName = adcdName;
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

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getRequireTime() {
            return requireTime;
        }

        public void setRequireTime(String requireTime) {
            this.requireTime = requireTime;
        }

        public int getIsValid() {
            return isValid;
        }

        public void setIsValid(int isValid) {
            this.isValid = isValid;
        }

        public List<RiversBean> getRivers() {
            return rivers;
        }

        public void setRivers(List<RiversBean> rivers) {
            this.rivers = rivers;
        }

        public List<EmListEntityYNS.ProcessDataBean> getBeforeData() {
            return beforeData;
        }

        public void setBeforeData(List<EmListEntityYNS.ProcessDataBean> beforeData) {
            this.beforeData = beforeData;
        }

        public List<EmListEntityYNS.ProcessDataBean> getAfterData() {
            return afterData;
        }

        public void setAfterData(List<EmListEntityYNS.ProcessDataBean> afterData) {
            this.afterData = afterData;
        }

        public String getSendExt() {
            return sendExt;
        }

        public void setSendExt(String sendExt) {
            this.sendExt = sendExt;
        }

        public ArrayList<EmListEntityYNS.ProcessDataBean> getSendFiles() {
            return sendFiles;
        }

        public void setSendFiles(ArrayList<EmListEntityYNS.ProcessDataBean> sendFiles) {
            this.sendFiles = sendFiles;
        }

        public int getCanAssigend() {
            return canAssigend;
        }

        public void setCanAssigend(int canAssigend) {
            this.canAssigend = canAssigend;
        }

        public int getCanSend() {
            return canSend;
        }

        public void setCanSend(int canSend) {
            this.canSend = canSend;
        }

        public int getCanReply() {
            return canReply;
        }

        public void setCanReply(int canReply) {
            this.canReply = canReply;
        }

        public int getCanFinish() {
            return canFinish;
        }

        public void setCanFinish(int canFinish) {
            this.canFinish = canFinish;
        }

        public int getCanProxy() {
            return canProxy;
        }

        public void setCanProxy(int canProxy) {
            this.canProxy = canProxy;
        }

        public int getCanInVaild() {
            return canInVaild;
        }

        public void setCanInVaild(int canInVaild) {
            this.canInVaild = canInVaild;
        }

        public int getCanSave() {
            return canSave;
        }

        public void setCanSave(int canSave) {
            this.canSave = canSave;
        }

        public EmDetailEntity.DataBean.HandleBean getHandle() {
            return handle;
        }

        public void setHandle(EmDetailEntity.DataBean.HandleBean handle) {
            this.handle = handle;
        }

        public List<HandleDetailDataBean> getHandles() {
            return handles;
        }

        public void setHandles(List<HandleDetailDataBean> handles) {
            this.handles = handles;
        }

        /**
         * Unlike the RiversBean in EmListEntity, this one also carries adcd. The two are separate
         * types and cannot be assigned to each other.
         */
        public static class RiversBean {
            private String groupID;
            private String groupName;
            private String adcd;

            public String getGroupID() {
                return groupID;
            }

            public void setGroupID(String groupID) {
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
        }
    }

    /**
     * A handling record that can travel through a Parcel, for example inside an Intent extra. Its
     * fields are written and read as a fixed sequence, not by name.
     */
    public static class HandleDetailDataBean implements Parcelable {
        private int type;
        private String typeName;
        private String operateName;
        private String sendUser;
        private String copyUser;
        private String content;
        private String timeSpell;
        private int fromId;
        private int toId;
        private List<EmDetailEntity.DataBean.FilesBean> files;

        public HandleDetailDataBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: one int, six strings, two
         * ints, then the file list. Adding, removing or reordering a field in only one of the two
         * methods shifts every later read and corrupts the rebuilt object.
         */
        protected HandleDetailDataBean(Parcel in) {
            type = in.readInt();
            typeName = in.readString();
            operateName = in.readString();
            sendUser = in.readString();
            copyUser = in.readString();
            content = in.readString();
            timeSpell = in.readString();
            fromId = in.readInt();
            toId = in.readInt();
            // createTypedArrayList returns null when the writer stored a null list, so files can
            // come back null as well as empty.
            files = in.createTypedArrayList(EmDetailEntity.DataBean.FilesBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeString(typeName);
            dest.writeString(operateName);
            dest.writeString(sendUser);
            dest.writeString(copyUser);
            dest.writeString(content);
            dest.writeString(timeSpell);
            dest.writeInt(fromId);
            dest.writeInt(toId);
            // writeTypedList calls each FilesBean's own writeToParcel, so FilesBean must stay
            // Parcelable, and its CREATOR must read its fields in matching order for the read at
            // the constructor's end to line up.
            dest.writeTypedList(files);
        }

        @Override
        public int describeContents() {
            // 0 reports that the flattened contents hold no file descriptors needing special
            // handling.
            return 0;
        }

        /**
         * Must be a static field named CREATOR, because Parcel-based lookups rebuild records
         * through it, just as the constructor above uses FilesBean.CREATOR for the file list.
         */
        public static final Creator<HandleDetailDataBean> CREATOR = new Creator<HandleDetailDataBean>() {
            @Override
            public HandleDetailDataBean createFromParcel(Parcel in) {
                return new HandleDetailDataBean(in);
            }

            @Override
            public HandleDetailDataBean[] newArray(int size) {
                // Returns an array of nulls of the requested size, which the Parcel code then
                // fills slot by slot.
                return new HandleDetailDataBean[size];
            }
        };

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getOperateName() {
            return operateName;
        }

        public void setOperateName(String operateName) {
            this.operateName = operateName;
        }

        public String getSendUser() {
            return sendUser;
        }

        public void setSendUser(String sendUser) {
            this.sendUser = sendUser;
        }

        public String getCopyUser() {
            return copyUser;
        }

        public void setCopyUser(String copyUser) {
            this.copyUser = copyUser;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTimeSpell() {
            return timeSpell;
        }

        public void setTimeSpell(String timeSpell) {
            this.timeSpell = timeSpell;
        }

        public int getFromId() {
            return fromId;
        }

        public void setFromId(int fromId) {
            this.fromId = fromId;
        }

        public int getToId() {
            return toId;
        }

        public void setToId(int toId) {
            this.toId = toId;
        }

        public List<EmDetailEntity.DataBean.FilesBean> getFiles() {
            return files;
        }

        public void setFiles(List<EmDetailEntity.DataBean.FilesBean> files) {
            this.files = files;
        }
    }
}
