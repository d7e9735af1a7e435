/*
 * Immutable, parcelable result of the camera screen: a kind flag and a file path. Instances come
 * only from the two factories or from a Parcel, so the kind is TYPE_IMAGE or TYPE_VIDEO unless a
 * parcel carries another value.
 */
package com.belrania.module.camera.recorder.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the camera screen hands back: the path of the photo or video taken.
 */
public class MediaResult implements Parcelable {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private final int type;
    private final String path;

    private MediaResult(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public static MediaResult createVideoResult(String path) {
        return new MediaResult(TYPE_VIDEO, path);
    }

    public static MediaResult createImageResult(String path) {
        return new MediaResult(TYPE_IMAGE, path);
    }

    /**
     * Any type other than TYPE_VIDEO, including TYPE_IMAGE, reads as not a video.
     */
    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the type and then the path, so the write order here must
        // stay the same.
        dest.writeInt(type);
        dest.writeString(path);
    }

    protected MediaResult(Parcel in) {
        type = in.readInt();
        path = in.readString();
    }

    public static final Creator<MediaResult> CREATOR = new Creator<MediaResult>() {
        @Override
        public MediaResult createFromParcel(Parcel in) {
            return new MediaResult(in);
        }

        @Override
        public MediaResult[] newArray(int size) {
            return new MediaResult[size];
        }
    };

    @Override
    public String toString() {
        return "MediaResult{type=" + type + ", path='" + path + "'}";
    }
}
