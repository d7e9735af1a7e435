/*
 * Describes an audio clip attached to a recorder entry: its own id, the owning recorder id, the
 * local file path, a length given as text, a file name, an update int, a delete flag and an ossId.
 * The three-argument constructor generates a hyphen-free UUID id and takes the name from the file
 * path through InspectUtils. The no-argument constructor leaves the strings null, delete false and
 * update 0. Parceling writes the fields in a fixed order that the Parcel constructor reads back.
 */
package com.belrania.lanch.inspect.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.belrania.lanch.inspect.util.InspectUtils;

import java.util.UUID;

public class RecorderAudio implements Parcelable
{
    @Expose
    private String id;
    @Expose
    private String recorderId;
    @Expose
    private String filePath;
    /**
     * Kept as text rather than a number and passed through unchanged by every method here.
     */
    @Expose
    private String timeLength;

    @Expose
    private String name;

    /**
     * 更新标志
     */
    @Expose
    private int update = 0;

    @Expose
    private boolean delete;

    /**
     * Neither constructor sets this field; it is filled only by setOssId or from a parcel.
     */
    @Expose
    private String ossId;

    /**
     * Each call creates a new random 32-character id, so two objects built from the same path are
     * still distinct.
     */
    public RecorderAudio(String recorderId, String filePath, String timeLength)
    {
        this.id = UUID.randomUUID().toString().replace("-", "");
        this.recorderId = recorderId;
        this.filePath = filePath;
        this.timeLength = timeLength;
        // The name is taken from the path once, here. setFilePath does not update it later.
        this.name = InspectUtils.getFileName(filePath);
    }

    public RecorderAudio() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecorderId() {
        return recorderId;
    }

    public void setRecorderId(String recorderId) {
        this.recorderId = recorderId;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }

    public boolean getDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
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

    /**
     * delete is written as a byte straight after recorderId and before update. The Parcel
     * constructor reads in this same order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.recorderId);
        dest.writeByte((byte) (this.delete ? 1 : 0));
        dest.writeInt(this.update);
        dest.writeString(this.filePath);
        dest.writeString(this.timeLength);
        dest.writeString(this.name);
        dest.writeString(this.ossId);
    }

    /**
     * Reads id, recorderId, delete, update and then the four strings. A byte of 0 means false and
     * any other value means true.
     */
    protected RecorderAudio(Parcel in) {
        this.id = in.readString();
        this.recorderId = in.readString();
        this.delete = in.readByte() != 0;
        this.update = in.readInt();
        this.filePath = in.readString();
        this.timeLength = in.readString();
        this.name = in.readString();
        this.ossId = in.readString();
    }

    public static final Creator<RecorderAudio> CREATOR = new Creator<RecorderAudio>() {
        @Override
        public RecorderAudio createFromParcel(Parcel source) {
            return new RecorderAudio(source);
        }

        @Override
        public RecorderAudio[] newArray(int size) {
            return new RecorderAudio[size];
        }
    };
}
