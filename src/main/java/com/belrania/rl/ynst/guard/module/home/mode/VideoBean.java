/*
 * Parcelable video item, so it can travel in an Intent or a Bundle. writeToParcel writes url,
 * thumb, title and position in that order, and the Parcel constructor, reached through CREATOR,
 * reads them back in the same order. The two must change together, because a Parcel holds values
 * by position, not by name.
 */
package com.belrania.rl.ynst.guard.module.home.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 播放的视频：地址、缩略图、标题，以及它在列表中的位置（列表中判断当前播放项用）。
 */
public class VideoBean implements Parcelable {

    private String url;
    private String thumb;
    private String title;
    private int position;

    public VideoBean(String url, String thumb, String title, int position) {
        this.url = url;
        this.thumb = thumb;
        this.title = title;
        this.position = position;
    }

    /**
     * Reads must mirror writeToParcel exactly; swapping two readString calls would silently swap
     * url and thumb.
     */
    protected VideoBean(Parcel in) {
        url = in.readString();
        thumb = in.readString();
        title = in.readString();
        position = in.readInt();
    }

    /**
     * Used by the platform to rebuild beans from a Parcel and to make arrays of them.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(thumb);
        dest.writeString(title);
        dest.writeInt(position);
    }

    public String getUrl() {
        return url;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }
}
