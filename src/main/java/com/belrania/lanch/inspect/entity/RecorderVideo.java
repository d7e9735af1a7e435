package com.belrania.lanch.inspect.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.belrania.lanch.inspect.util.InspectUtils;

import java.util.UUID;

/**
 * Video attached to a record (table recorder_video). update uses the UpdateState values and starts
 * at 0.
 */
public class RecorderVideo implements Parcelable
{
    @Expose
    private String id;

    @Expose
    private String path;

    @Expose
    private boolean delete;

    /**
     * 更新标志
     */
    @Expose
    private int update = 0;

    @Expose
    private String recorderId;

    @Expose
    private String name;

    @Expose
    private String ossId;

    /**
     * Creates a new video with a 32-character hex id, and takes its name from the path.
     */
    public RecorderVideo(String path, String recorderId)
    {
        this.id = UUID.randomUUID().toString().replace("-", "");
        this.path = path;
        this.recorderId = recorderId;
        this.name = InspectUtils.getFileName(path);
    }

    public RecorderVideo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public String getRecorderId() {
        return recorderId;
    }

    public void setRecorderId(String recorderId) {
        this.recorderId = recorderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOssId() {
        return ossId;
    }

    public void setOssId(String ossId) {
        this.ossId = ossId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.path);
        dest.writeByte((byte) (this.delete ? 1 : 0));
        dest.writeInt(this.update);
        dest.writeString(this.recorderId);
        dest.writeString(this.name);
        dest.writeString(this.ossId);
    }

    protected RecorderVideo(Parcel in) {
        this.id = in.readString();
        this.path = in.readString();
        this.delete = in.readByte() != 0;
        this.update = in.readInt();
        this.recorderId = in.readString();
        this.name = in.readString();
        this.ossId = in.readString();
    }

    public static final Creator<RecorderVideo> CREATOR = new Creator<RecorderVideo>() {
        @Override
        public RecorderVideo createFromParcel(Parcel source) {
            return new RecorderVideo(source);
        }

        @Override
        public RecorderVideo[] newArray(int size) {
            return new RecorderVideo[size];
        }
    };
}
