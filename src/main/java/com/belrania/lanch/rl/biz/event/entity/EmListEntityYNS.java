/*
 * Holds ProcessDataBean, a file record tied to another record through relateId, which can move
 * between Android components as a Parcelable. The outer class adds no fields of its own to
 * BaseBizInfo. writeToParcel and the Parcel constructor move the same nine fields in the same
 * order, so a parcel written by one is read back field for field by the other.
 */
package com.belrania.lanch.rl.biz.event.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

public class EmListEntityYNS extends BaseBizInfo {


    /**
     * The only constructor shown takes a Parcel, and CREATOR uses it to rebuild beans.
     */
    public static class ProcessDataBean implements Parcelable {

        private String id;
        private String relateId;
        private String fileName;
        private String fileOssId;
        private int fileType;
        /**
         * fileSize, fileLength and fileShowOssId are typed Object and never go into or come out of
         * the parcel, so a bean rebuilt from a parcel has all three null.
         */
        private Object fileSize;
        private Object fileLength;
        private Object fileShowOssId;
        private String createTime;
        private int flag;
        private String systemTime;
        private String idStr;

        /**
         * The read order must match writeToParcel exactly: four strings, an int, a string, an int,
         * then two strings. A new field has to be added at the same position in both methods.
         */
        protected ProcessDataBean(Parcel in) {
            id = in.readString();
            relateId = in.readString();
            fileName = in.readString();
            fileOssId = in.readString();
            fileType = in.readInt();
            createTime = in.readString();
            flag = in.readInt();
            systemTime = in.readString();
            idStr = in.readString();
        }

        /**
         * newArray only allocates an array of nulls of the given size; createFromParcel does the
         * actual reading.
         */
        public static final Creator<ProcessDataBean> CREATOR = new Creator<ProcessDataBean>() {
            @Override
            public ProcessDataBean createFromParcel(Parcel in) {
                return new ProcessDataBean(in);
            }

            @Override
            public ProcessDataBean[] newArray(int size) {
                return new ProcessDataBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRelateId() {
            return relateId;
        }

        public void setRelateId(String relateId) {
            this.relateId = relateId;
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

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public Object getFileSize() {
            return fileSize;
        }

        public void setFileSize(Object fileSize) {
            this.fileSize = fileSize;
        }

        public Object getFileLength() {
            return fileLength;
        }

        public void setFileLength(Object fileLength) {
            this.fileLength = fileLength;
        }

        public Object getFileShowOssId() {
            return fileShowOssId;
        }

        public void setFileShowOssId(Object fileShowOssId) {
            this.fileShowOssId = fileShowOssId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getSystemTime() {
            return systemTime;
        }

        public void setSystemTime(String systemTime) {
            this.systemTime = systemTime;
        }

        public String getIdStr() {
            return idStr;
        }

        public void setIdStr(String idStr) {
            this.idStr = idStr;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no parceled field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of these writes defines the parcel layout that the constructor reads back.
            dest.writeString(id);
            dest.writeString(relateId);
            dest.writeString(fileName);
            dest.writeString(fileOssId);
            dest.writeInt(fileType);
            dest.writeString(createTime);
            dest.writeInt(flag);
            dest.writeString(systemTime);
            dest.writeString(idStr);
        }
    }

}
