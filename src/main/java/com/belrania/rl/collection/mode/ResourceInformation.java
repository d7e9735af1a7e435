/*
 * Describes one uploaded file: its id, file name, owning recorder id, local path and resource
 * type. It is passed between Android components as a Parcelable, so writeToParcel and the Parcel
 * constructor must handle the same five fields in the same order.
 */
package com.belrania.rl.collection.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传的资料信息
 */
public class ResourceInformation implements Parcelable {

    /**
     * Android calls this factory to rebuild instances from a Parcel and to allocate typed arrays
     * of them.
     */
    public static final Creator<ResourceInformation> CREATOR = new Creator<ResourceInformation>() {
        @Override
        public ResourceInformation createFromParcel(Parcel in) {
            return new ResourceInformation(in);
        }

        @Override
        public ResourceInformation[] newArray(int size) {
            return new ResourceInformation[size];
        }
    };

    /**
     * 资料id
     */
    private String id;
    /**
     * 文件名称
     */
    private String fileName;
    /**
     * 记录器id
     */
    private String recorderId;
    /**
     * 资料本地地址
     */
    private String path;
    /**
     * 资源类型
     */
    private int type;

    /**
     * The fields are read in exactly the order writeToParcel writes them. Any reordering would
     * shift every later value, for example putting the path into recorderId.
     */
    protected ResourceInformation(Parcel in) {
        id = in.readString();
        fileName = in.readString();
        recorderId = in.readString();
        path = in.readString();
        // The type is read last, as an int, matching the final writeInt.
        type = in.readInt();
    }

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getRecorderId() {
        return recorderId;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setRecorderId(String recorderId) {
        this.recorderId = recorderId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fileName);
        dest.writeString(recorderId);
        dest.writeString(path);
        // The int type is written after the four strings, and the constructor relies on that
        // position.
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        // 0 reports that the parcel carries no file descriptors.
        return 0;
    }
}
