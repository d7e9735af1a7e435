/*
 * Bundles the inputs for handing an issue over: the issue and its river, the sender's role and
 * person ids, an event level, and a list of TargetInfo recipients. The outer class is a plain
 * holder and does not implement Parcelable, while TargetInfo and its nested RiverInfo do, so a
 * TargetInfo travels through a Parcel together with its list of RiverInfo groups. Each Parcelable
 * here writes its fields in one fixed order, and its Parcel constructor reads them back in that
 * same order, so the two sides must be changed together.
 */
package com.belrania.lanch.rl.biz.external.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * desc   : 问题交办参数
 */
public class IssueHandoverParam {

    /**
     * issueId : 问题ID
     * gpsId : gps ID
     * riverName : 河道名称
     * riverId : 河道ID
     */

    //问题级别
    private int eventLevel;
    //角色编码
    private String roleCode;
    //河长id
    private String hzId;
    //河长表名
    private String hzName;
    private String riverName;
    private String riverId;
    private String gpsId;
    private String issueId;
    /**
     * Null until setTargetInfos is called; the getter hands back the stored list itself, so edits
     * made through it show up in this object.
     */
    private List<TargetInfo> targetInfos;

    public int getEventLevel() {
        return eventLevel;
    }

    public void setEventLevel(int eventLevel) {
        this.eventLevel = eventLevel;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getHzId() {
        return hzId;
    }

    public void setHzId(String hzId) {
        this.hzId = hzId;
    }

    public String getHzName() {
        return hzName;
    }

    public void setHzName(String hzName) {
        this.hzName = hzName;
    }

    public String getRiverName() {
        return riverName;
    }

    public void setRiverName(String riverName) {
        this.riverName = riverName;
    }

    public String getRiverId() {
        return riverId;
    }

    public void setRiverId(String riverId) {
        this.riverId = riverId;
    }

    public String getGpsId() {
        return gpsId;
    }

    public void setGpsId(String gpsId) {
        this.gpsId = gpsId;
    }

    public String getIssueId() {
        return issueId;
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }

    public List<TargetInfo> getTargetInfos() {
        return targetInfos;
    }

    public void setTargetInfos(List<TargetInfo> targetInfos) {
        this.targetInfos = targetInfos;
    }

    /**
     * One recipient of the handover; unlike the outer class it is Parcelable, and its groups list
     * of RiverInfo is written inside its own parcel.
     */
    public static class TargetInfo implements Parcelable {

        /**
         * adPosition : 行政位置 (模糊检索 or 匹配)
         * appList :
         * gpsAdcd : 行政编码
         * gpsAdcdLevel : 流域管理范围标志，1：太湖及太湖相关流域；2：其它
         * gpsID : 联系人ID
         * gpsName : 姓名
         * gpsSort :
         * gpsType : 职务名称
         * gpsUnit : 负责范围行政名称 (模糊检索 or 匹配)
         * groupList : 关联的分组
         * hzPosition : 负责范围行政位置 (模糊检索 or 匹配)
         * msgAccid : 华为云通信ID
         * msgName : 华为云联系人名称
         * msgToken : 华为云联系人Token
         * ownerPhone : 电话
         * phoneNo :
         * roleCodes : 角色类型 1：河长 2：流域长 3：湖长 4：流域省级 5：河道
         * roleList : key,标签,辅助排序
         * roleSort : 辅助排序（RoleSortNO升序，岗位层级正序，工作组逆序）
         * s9 :
         * parentDepKey : 上级联系人ID（搜索时需要）
         * groups : 该联系人可指派的对应河道树形信息，没有则表示没有可指派河道
         * type : 节点类型 0：人员；1：分组；2：岗位；3：辖区；4：流域管理；5：流域管理空
         */

        private String adPosition;
        private String appList;
        private String gpsAdcd;
        private int gpsAdcdLevel;
        /**
         * Held as an int and moved with writeInt and readInt, while gpsId in the outer class is a
         * String, so a value passed between the two needs conversion.
         */
        private int gpsID;
        private String gpsName;
        private int gpsSort;
        private int gpsType;
        private String gpsUnit;
        private String groupList;
        private String hzPosition;
        private String msgAccid;
        private String msgName;
        private String msgToken;
        private String ownerPhone;
        private String phoneNo;
        private String roleCodes;
        private String roleList;
        private int roleSort;
        private String s9;
        private String parentDepKey;
        /**
         * Null when never set; writeTypedList and createTypedArrayList carry a null list through a
         * Parcel as null and an empty list as empty.
         */
        private List<RiverInfo> groups;
        /**
         * Starts at 1 for objects built with the no-argument constructor; the Parcel constructor
         * overwrites it with the written value, so a round trip keeps whatever was set.
         */
        private int type = 1;

        /**
         * Leaves every field at its default: strings and groups null, ints 0, except type, which
         * is 1.
         */
        public TargetInfo() {
        }

        public List<RiverInfo> getGroups() {
            return groups;
        }

        public void setGroups(List<RiverInfo> groups) {
            this.groups = groups;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Android rebuilds TargetInfo objects through this field; newArray only allocates the
         * array and fills no slots.
         */
        public static final Creator<TargetInfo> CREATOR = new Creator<TargetInfo>() {
            @Override
            public TargetInfo createFromParcel(Parcel in) {
                return new TargetInfo(in);
            }

            @Override
            public TargetInfo[] newArray(int size) {
                return new TargetInfo[size];
            }
        };

        /**
         * Reads the 23 values in exactly the order writeToParcel writes them, since a Parcel keeps
         * no field names; adding, removing or moving a field on one side without the other shifts
         * every later read and mixes strings with ints.
         */
        protected TargetInfo(Parcel in) {
            adPosition = in.readString();
            appList = in.readString();
            gpsAdcd = in.readString();
            gpsAdcdLevel = in.readInt();
            gpsID = in.readInt();
            gpsName = in.readString();
            gpsSort = in.readInt();
            gpsType = in.readInt();
            gpsUnit = in.readString();
            groupList = in.readString();
            hzPosition = in.readString();
            msgAccid = in.readString();
            msgName = in.readString();
            msgToken = in.readString();
            ownerPhone = in.readString();
            phoneNo = in.readString();
            roleCodes = in.readString();
            roleList = in.readString();
            roleSort = in.readInt();
            s9 = in.readString();
            parentDepKey = in.readString();
            // Pairs with writeTypedList(groups) and uses RiverInfo.CREATOR to rebuild each
            // element, so the element type must stay RiverInfo on both sides.
            groups = in.createTypedArrayList(RiverInfo.CREATOR);
            // type is read last because it is written last, after the groups list.
            type = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the contract for the Parcel constructor above: each value goes in its
            // declared position, with groups second to last and type last.
            dest.writeString(adPosition);
            dest.writeString(appList);
            dest.writeString(gpsAdcd);
            dest.writeInt(gpsAdcdLevel);
            dest.writeInt(gpsID);
            dest.writeString(gpsName);
            dest.writeInt(gpsSort);
            dest.writeInt(gpsType);
            dest.writeString(gpsUnit);
            dest.writeString(groupList);
            dest.writeString(hzPosition);
            dest.writeString(msgAccid);
            dest.writeString(msgName);
            dest.writeString(msgToken);
            dest.writeString(ownerPhone);
            dest.writeString(phoneNo);
            dest.writeString(roleCodes);
            dest.writeString(roleList);
            dest.writeInt(roleSort);
            dest.writeString(s9);
            dest.writeString(parentDepKey);
            // Writes a length prefix followed by each RiverInfo's own writeToParcel output; a null
            // list is written as a marker that reads back as null.
            dest.writeTypedList(groups);
            dest.writeInt(type);
        }

        public String getParentDepKey() {
            return parentDepKey;
        }

        public void setParentDepKey(String parentDepKey) {
            this.parentDepKey = parentDepKey;
        }

        public String getAdPosition() {
            return adPosition;
        }

        public void setAdPosition(String adPosition) {
            this.adPosition = adPosition;
        }

        public String getAppList() {
            return appList;
        }

        public void setAppList(String appList) {
            this.appList = appList;
        }

        public String getGpsAdcd() {
            return gpsAdcd;
        }

        public void setGpsAdcd(String gpsAdcd) {
            this.gpsAdcd = gpsAdcd;
        }

        public int getGpsAdcdLevel() {
            return gpsAdcdLevel;
        }

        public void setGpsAdcdLevel(int gpsAdcdLevel) {
            this.gpsAdcdLevel = gpsAdcdLevel;
        }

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

        public int getGpsSort() {
            return gpsSort;
        }

        public void setGpsSort(int gpsSort) {
            this.gpsSort = gpsSort;
        }

        public int getGpsType() {
            return gpsType;
        }

        public void setGpsType(int gpsType) {
            this.gpsType = gpsType;
        }

        public String getGpsUnit() {
            return gpsUnit;
        }

        public void setGpsUnit(String gpsUnit) {
            this.gpsUnit = gpsUnit;
        }

        public String getGroupList() {
            return groupList;
        }

        public void setGroupList(String groupList) {
            this.groupList = groupList;
        }

        public String getHzPosition() {
            return hzPosition;
        }

        public void setHzPosition(String hzPosition) {
            this.hzPosition = hzPosition;
        }

        public String getMsgAccid() {
            return msgAccid;
        }

        public void setMsgAccid(String msgAccid) {
            this.msgAccid = msgAccid;
        }

        public String getMsgName() {
            return msgName;
        }

        public void setMsgName(String msgName) {
            this.msgName = msgName;
        }

        public String getMsgToken() {
            return msgToken;
        }

        public void setMsgToken(String msgToken) {
            this.msgToken = msgToken;
        }

        public String getOwnerPhone() {
            return ownerPhone;
        }

        public void setOwnerPhone(String ownerPhone) {
            this.ownerPhone = ownerPhone;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public String getRoleCodes() {
            return roleCodes;
        }

        public void setRoleCodes(String roleCodes) {
            this.roleCodes = roleCodes;
        }

        public String getRoleList() {
            return roleList;
        }

        public void setRoleList(String roleList) {
            this.roleList = roleList;
        }

        public int getRoleSort() {
            return roleSort;
        }

        public void setRoleSort(int roleSort) {
            this.roleSort = roleSort;
        }

        public String getS9() {
            return s9;
        }

        public void setS9(String s9) {
            this.s9 = s9;
        }

        /**
         * Prints only six fields, adPosition, gpsID, gpsName, gpsType, msgAccid and parentDepKey;
         * msgToken, both phone fields and the groups list are left out of the text.
         */
        @Override
        public String toString() {
            return "TargetInfo{" +
                    "adPosition='" + adPosition + '\'' +
                    ", gpsID=" + gpsID +
                    ", gpsName='" + gpsName + '\'' +
                    ", gpsType=" + gpsType +
                    ", msgAccid=" + msgAccid +
                    ", parentDepKey='" + parentDepKey + '\'' +
                    '}';
        }

        /**
         * A river a TargetInfo can be assigned to, stored as a name plus an int id. Its only
         * constructor takes a Parcel, so code outside this package and its subclasses gets new
         * instances through CREATOR.
         */
        public static class RiverInfo implements Parcelable {
            /**
             * groupName : 河道名称
             * groupID : 河道ID
             */

            private String groupName;
            private int groupID;

            /**
             * Reads groupName and then groupID, the same order writeToParcel uses below.
             */
            protected RiverInfo(Parcel in) {
                groupName = in.readString();
                groupID = in.readInt();
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public int getGroupID() {
                return groupID;
            }

            public void setGroupID(int groupID) {
                this.groupID = groupID;
            }

            /**
             * Called once per element by createTypedArrayList when a TargetInfo is read back from
             * a Parcel.
             */
            public static final Creator<RiverInfo> CREATOR = new Creator<RiverInfo>() {
                @Override
                public RiverInfo createFromParcel(Parcel in) {
                    return new RiverInfo(in);
                }

                @Override
                public RiverInfo[] newArray(int size) {
                    return new RiverInfo[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(groupName);
                dest.writeInt(groupID);
            }
        }
    }
}
