/*
 * Carries one supervision record between screens. It holds area, organisation, notice and time
 * values as plain fields, the supervised objects and attached files as nested Parcelable lists,
 * and a list of event entries. writeToParcel and the Parcel constructor stream the fields in one
 * fixed order. The nested SupObj and FileData classes follow the same pattern, each with its own
 * CREATOR. Getters return stored values unchanged, except getMevents, which never returns null.
 */
package com.belrania.rl.supervise.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrania.lanch.rl.biz.event.entity.EmListEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements Parcelable so a record can travel in an Intent or Bundle. Only the fields listed in
 * writeToParcel are carried.
 */
public class SuperviseData implements Parcelable {
    private String adcd;
    private String adcdName;
    /**
     * Kept as a string; nothing in this class parses or compares the time values.
     */
    private String endTm;
    /**
     * Int fields are 0 until set and are parceled as 0 in that case. String fields start null,
     * which writeString accepts.
     */
    private int flag;
    private String id;
    private int oldOrgId;
    private String oldOrgName;
    private int orgId;
    private String orgName;
    private int secret;
    private String startTm;
    private int supId;
    private String supIdName;
    private int supIdType;
    private int supLevel;
    private String supLevelName;
    private String supName;
    private int supNoticeFile;
    private String supNoticeNo;
    private String supNoticeTime;
    private int supType;
    private String systemTime;
    private String updateTime;
    /**
     * Parceled with writeList and readList, unlike files, which uses the typed-list calls.
     */
    private List<SupObj> supObjs;
    /**
     * Unlike supObjs, this list is not created ahead of reading; it holds whatever
     * createTypedArrayList returns.
     */
    private List<FileData> files;
    private String supTypeName;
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

    public String getEndTm() {
        return endTm;
    }

    public void setEndTm(String endTm) {
        this.endTm = endTm;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOldOrgId() {
        return oldOrgId;
    }

    public void setOldOrgId(int oldOrgId) {
        this.oldOrgId = oldOrgId;
    }

    public String getOldOrgName() {
        return oldOrgName;
    }

    public void setOldOrgName(String oldOrgName) {
        this.oldOrgName = oldOrgName;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getSecret() {
        return secret;
    }

    public void setSecret(int secret) {
        this.secret = secret;
    }

    public String getStartTm() {
        return startTm;
    }

    public void setStartTm(String startTm) {
        this.startTm = startTm;
    }

    public int getSupId() {
        return supId;
    }

    public void setSupId(int supId) {
        this.supId = supId;
    }

    public String getSupIdName() {
        return supIdName;
    }

    public void setSupIdName(String supIdName) {
        this.supIdName = supIdName;
    }

    public int getSupIdType() {
        return supIdType;
    }

    public void setSupIdType(int supIdType) {
        this.supIdType = supIdType;
    }

    public int getSupLevel() {
        return supLevel;
    }

    public void setSupLevel(int supLevel) {
        this.supLevel = supLevel;
    }

    public String getSupLevelName() {
        return supLevelName;
    }

    public void setSupLevelName(String supLevelName) {
        this.supLevelName = supLevelName;
    }

    public String getSupName() {
        return supName;
    }

    public void setSupName(String supName) {
        this.supName = supName;
    }

    public int getSupNoticeFile() {
        return supNoticeFile;
    }

    public void setSupNoticeFile(int supNoticeFile) {
        this.supNoticeFile = supNoticeFile;
    }

    public String getSupNoticeNo() {
        return supNoticeNo;
    }

    public void setSupNoticeNo(String supNoticeNo) {
        this.supNoticeNo = supNoticeNo;
    }

    public String getSupNoticeTime() {
        return supNoticeTime;
    }

    public void setSupNoticeTime(String supNoticeTime) {
        this.supNoticeTime = supNoticeTime;
    }

    public int getSupType() {
        return supType;
    }

    public void setSupType(int supType) {
        this.supType = supType;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<SupObj> getSupObjs() {
        return supObjs;
    }

    public void setSupObjs(List<SupObj> supObjs) {
        this.supObjs = supObjs;
    }

    public List<FileData> getFiles() {
        return files;
    }

    public void setFiles(List<FileData> files) {
        this.files = files;
    }

    /**
     * A null list is swapped for Collections.emptyList(), which is immutable. Adding to the
     * returned list therefore throws UnsupportedOperationException unless a real list was set.
     */
    public List<EmListEntity.Data.DatasBean> getMevents() {
        return mevents == null ? Collections.emptyList() : mevents;
    }

    /**
     * Null is accepted here and hidden by getMevents.
     */
    public void setMevents(List<EmListEntity.Data.DatasBean> mevents) {
        this.mevents = mevents;
    }

    /**
     * Declared after its accessors and left out of writeToParcel. A record rebuilt from a parcel
     * has this field null, so getMevents then gives an empty list.
     */
    private List<EmListEntity.Data.DatasBean> mevents;

    public String getSupTypeName() {
        return supTypeName;
    }

    public void setSupTypeName(String supTypeName) {
        this.supTypeName = supTypeName;
    }

    /**
     * Leaves every reference field null and every int 0, for building a record through setters;
     * the protected constructor is for parcels.
     */
    public SuperviseData() {
    }

    /**
     * One supervised object, made of three strings parceled in the order id, objId, objName.
     */
    public static class SupObj implements Parcelable {
        private String id;
        private String objId;
        private String objName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getObjId() {
            return objId;
        }

        public void setObjId(String objId) {
            this.objId = objId;
        }

        public String getObjName() {
            return objName;
        }

        public void setObjName(String objName) {
            this.objName = objName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The Parcel constructor must read these three strings back in this same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.objId);
            dest.writeString(this.objName);
        }

        public SupObj() {
        }

        /**
         * Reads the values in write order; any mismatch would shift each value into the wrong
         * field.
         */
        protected SupObj(Parcel in) {
            this.id = in.readString();
            this.objId = in.readString();
            this.objName = in.readString();
        }

        /**
         * Android looks up this public static CREATOR field to rebuild a SupObj, and calls
         * newArray when unmarshalling arrays of them.
         */
        public static final Creator<SupObj> CREATOR = new Creator<SupObj>() {
            @Override
            public SupObj createFromParcel(Parcel source) {
                return new SupObj(source);
            }

            @Override
            public SupObj[] newArray(int size) {
                return new SupObj[size];
            }
        };
    }

    /**
     * One attached file: twelve fields, made up of eight strings, two longs and two ints, parceled
     * in a fixed order.
     */
    public static class FileData implements Parcelable {
        private String createTime;
        private long fileLength;
        private String fileName;
        private String fileOssId;
        private String fileShowOssId;
        private long fileSize;
        private int fileType;
        private int flag;
        private String id;
        private String idStr;
        private String relateId;
        private String systemTime;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public long getFileLength() {
            return fileLength;
        }

        public void setFileLength(long fileLength) {
            this.fileLength = fileLength;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileOssId() {
            return fileOssId;
        }

        public void setFileOssId(String fileOssId) {
            this.fileOssId = fileOssId;
        }

        public String getFileShowOssId() {
            return fileShowOssId;
        }

        public void setFileShowOssId(String fileShowOssId) {
            this.fileShowOssId = fileShowOssId;
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIdStr() {
            return idStr;
        }

        public void setIdStr(String idStr) {
            this.idStr = idStr;
        }

        public String getRelateId() {
            return relateId;
        }

        public void setRelateId(String relateId) {
            this.relateId = relateId;
        }

        public String getSystemTime() {
            return systemTime;
        }

        public void setSystemTime(String systemTime) {
            this.systemTime = systemTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Mixed types make the order critical. For example, reading a string in the second slot,
         * where a long was written, would misread fileLength and every value after it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.createTime);
            dest.writeLong(this.fileLength);
            dest.writeString(this.fileName);
            dest.writeString(this.fileOssId);
            dest.writeString(this.fileShowOssId);
            dest.writeLong(this.fileSize);
            dest.writeInt(this.fileType);
            dest.writeInt(this.flag);
            dest.writeString(this.id);
            dest.writeString(this.idStr);
            dest.writeString(this.relateId);
            dest.writeString(this.systemTime);
        }

        public FileData() {
        }

        /**
         * Mirrors writeToParcel slot by slot: string, long, three strings, long, two ints, four
         * strings.
         */
        protected FileData(Parcel in) {
            this.createTime = in.readString();
            this.fileLength = in.readLong();
            this.fileName = in.readString();
            this.fileOssId = in.readString();
            this.fileShowOssId = in.readString();
            this.fileSize = in.readLong();
            this.fileType = in.readInt();
            this.flag = in.readInt();
            this.id = in.readString();
            this.idStr = in.readString();
            this.relateId = in.readString();
            this.systemTime = in.readString();
        }

        /**
         * The outer reader's createTypedArrayList calls this to build each FileData, since typed
         * lists carry no class names.
         */
        public static final Creator<FileData> CREATOR = new Creator<FileData>() {
            @Override
            public FileData createFromParcel(Parcel source) {
                return new FileData(source);
            }

            @Override
            public FileData[] newArray(int size) {
                return new FileData[size];
            }
        };
    }

    /**
     * 0 means the parcel carries no file descriptors, and none of the fields hold one.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format that the protected constructor reads back: 23 plain fields,
     * then supObjs, files and supTypeName. Adding a field means inserting the matching read at the
     * same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.adcd);
        dest.writeString(this.adcdName);
        dest.writeString(this.endTm);
        dest.writeInt(this.flag);
        dest.writeString(this.id);
        dest.writeInt(this.oldOrgId);
        dest.writeString(this.oldOrgName);
        dest.writeInt(this.orgId);
        dest.writeString(this.orgName);
        dest.writeInt(this.secret);
        dest.writeString(this.startTm);
        dest.writeInt(this.supId);
        dest.writeString(this.supIdName);
        dest.writeInt(this.supIdType);
        dest.writeInt(this.supLevel);
        dest.writeString(this.supLevelName);
        dest.writeString(this.supName);
        dest.writeInt(this.supNoticeFile);
        dest.writeString(this.supNoticeNo);
        dest.writeString(this.supNoticeTime);
        dest.writeInt(this.supType);
        dest.writeString(this.systemTime);
        dest.writeString(this.updateTime);
        // writeList stores each SupObj with its class name, so the reader needs a class loader
        // that can find SupObj.
        dest.writeList(this.supObjs);
        // writeTypedList writes only each item's contents and relies on FileData.CREATOR when
        // reading.
        dest.writeTypedList(this.files);
        // Written after both lists, so it must also be read after them.
        dest.writeString(this.supTypeName);
    }

    /**
     * Rebuilds a record from writeToParcel output; each read matches the write at the same
     * position.
     */
    protected SuperviseData(Parcel in) {
        this.adcd = in.readString();
        this.adcdName = in.readString();
        this.endTm = in.readString();
        this.flag = in.readInt();
        this.id = in.readString();
        this.oldOrgId = in.readInt();
        this.oldOrgName = in.readString();
        this.orgId = in.readInt();
        this.orgName = in.readString();
        this.secret = in.readInt();
        this.startTm = in.readString();
        this.supId = in.readInt();
        this.supIdName = in.readString();
        this.supIdType = in.readInt();
        this.supLevel = in.readInt();
        this.supLevelName = in.readString();
        this.supName = in.readString();
        this.supNoticeFile = in.readInt();
        this.supNoticeNo = in.readString();
        this.supNoticeTime = in.readString();
        this.supType = in.readInt();
        this.systemTime = in.readString();
        this.updateTime = in.readString();
        // The list is created before readList, which only appends to it. So supObjs is non-null
        // after unparceling, even when no items were read.
        this.supObjs = new ArrayList<SupObj>();
        // SupObj's class loader resolves the class names that writeList stored.
        in.readList(this.supObjs, SupObj.class.getClassLoader());
        // Assigned directly from createTypedArrayList, which builds each element through
        // FileData.CREATOR.
        this.files = in.createTypedArrayList(FileData.CREATOR);
        this.supTypeName = in.readString();
    }

    /**
     * The entry point Android uses to rebuild a SuperviseData, for example from Intent extras read
     * with getParcelableExtra.
     */
    public static final Creator<SuperviseData> CREATOR = new Creator<SuperviseData>() {
        @Override
        public SuperviseData createFromParcel(Parcel source) {
            return new SuperviseData(source);
        }

        @Override
        public SuperviseData[] newArray(int size) {
            return new SuperviseData[size];
        }
    };
}
