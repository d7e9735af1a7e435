/*
 * Describes a photo attached to a recorder entry: its own id, the owning recorder id, the local
 * path, an original flag, a delete flag, a file name, an update int and an ossId. The
 * three-argument constructor generates a hyphen-free UUID id and takes the name from the photo
 * path through InspectUtils. The no-argument constructor leaves the strings null, both flags false
 * and update 0. Parceling writes the fields in a fixed order that the Parcel constructor mirrors.
 */
package com.belrania.lanch.inspect.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.belrania.lanch.inspect.util.InspectUtils;

import java.util.UUID;

public class RecorderPhoto implements Parcelable
{
    @Expose
    private String id;

    /**
     * 更新标志
     */
    @Expose
    private int update = 0;

    @Expose
    private String recorderId;

    @Expose
    private String photoPath;

    /**
     * A primitive field, so it is false for objects built with the no-argument constructor until
     * setOriginal is called.
     */
    @Expose
    private boolean original;

    @Expose
    private boolean delete;

    @Expose
    private String name;

    /**
     * Neither constructor sets this field; it is filled only by setOssId or from a parcel.
     */
    @Expose
    private String ossId;

    /**
     * Each call creates a new random 32-character id, so repeated photos of the same path stay
     * distinct.
     */
    public RecorderPhoto(String recorderId, String photoPath, boolean original)
    {
        this.id = UUID.randomUUID().toString().replace("-", "");
        this.recorderId = recorderId;
        this.photoPath = photoPath;
        this.original = original;
        // The name is derived once from the path. Later calls to setPhotoPath leave it unchanged.
        this.name = InspectUtils.getFileName(photoPath);
    }

    public RecorderPhoto() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public boolean getOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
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
     * Field order differs from RecorderAudio: update follows id directly, and original comes
     * before delete. The Parcel constructor must read in exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.update);
        dest.writeString(this.recorderId);
        dest.writeString(this.photoPath);
        dest.writeByte((byte) (this.original ? 1 : 0));
        dest.writeByte((byte) (this.delete ? 1 : 0));
        dest.writeString(this.name);
        dest.writeString(this.ossId);
    }

    /**
     * Reads in the write order. Each flag byte is true unless it is 0.
     */
    protected RecorderPhoto(Parcel in) {
        this.id = in.readString();
        this.update = in.readInt();
        this.recorderId = in.readString();
        this.photoPath = in.readString();
        this.original = in.readByte() != 0;
        this.delete = in.readByte() != 0;
        this.name = in.readString();
        this.ossId = in.readString();
    }

    public static final Creator<RecorderPhoto> CREATOR = new Creator<RecorderPhoto>() {
        @Override
        public RecorderPhoto createFromParcel(Parcel source) {
            return new RecorderPhoto(source);
        }

        @Override
        public RecorderPhoto[] newArray(int size) {
            return new RecorderPhoto[size];
        }
    };
}
