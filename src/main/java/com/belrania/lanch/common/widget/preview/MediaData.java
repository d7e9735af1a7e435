/*
 * Holds one preview item and carries it through Intents and Bundles as a Parcelable. The parcel
 * holds three strings and then an int for the media type. The Parcel constructor reads them back
 * in the same order in which writeToParcel wrote them, so the two must change together.
 */
package com.belrania.lanch.common.widget.preview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预览用的一项媒体：图片或视频。id 为服务端文件 id（本地文件可为空），path 为网络地址或本地路径，
 * thumbUrl 为视频封面。
 */
public class MediaData implements Parcelable {

    public enum MimeType {
        IMAGE,
        VIDEO
    }

    private String id;
    private String path;
    private String thumbUrl;
    /**
     * IMAGE is the default only for the no-argument constructor; the three-argument constructor
     * and setMimeType can store null, which the parcel code keeps as null.
     */
    private MimeType mimeType = MimeType.IMAGE;

    public MediaData() {
    }

    public MediaData(String id, String path, MimeType mimeType) {
        this.id = id;
        this.path = path;
        this.mimeType = mimeType;
    }

    /**
     * Reads must follow the write order exactly (id, path, thumbUrl, type int); a mismatch would
     * shift every later field.
     */
    protected MediaData(Parcel in) {
        id = in.readString();
        path = in.readString();
        thumbUrl = in.readString();
        int type = in.readInt();
        // A stored -1 marks a null type. Any other value indexes MimeType.values(), so 1 becomes
        // VIDEO.
        mimeType = type < 0 ? null : MimeType.values()[type];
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

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public MimeType getMimeType() {
        return mimeType;
    }

    public void setMimeType(MimeType mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(path);
        dest.writeString(thumbUrl);
        // Writes the enum ordinal, so reordering MimeType constants would change how
        // already-written parcels are read.
        dest.writeInt(mimeType == null ? -1 : mimeType.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaData> CREATOR = new Creator<MediaData>() {
        @Override
        public MediaData createFromParcel(Parcel in) {
            return new MediaData(in);
        }

        @Override
        public MediaData[] newArray(int size) {
            return new MediaData[size];
        }
    };
}
