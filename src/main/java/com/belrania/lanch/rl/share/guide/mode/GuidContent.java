/*
 * Carries one guide page's data as a Parcelable so that pages can be passed in an Intent or in
 * fragment arguments. Its values are filled through the setters after the no-argument constructor.
 */
package com.belrania.lanch.rl.share.guide.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One guide page read from the guide XML: title, subtitle, background icon and whether the page
 * shows the start button.
 */
public class GuidContent implements Parcelable {

    private String title;
    private String subtitle;
    private boolean next;
    private int icon;

    public GuidContent() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them. The flag comes back from a single
     * byte, where any non-zero value reads as true.
     */
    protected GuidContent(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        next = in.readByte() != 0;
        icon = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        // The boolean is stored as the byte 1 or 0, which the Parcel constructor reads back.
        dest.writeByte((byte) (next ? 1 : 0));
        dest.writeInt(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GuidContent> CREATOR = new Creator<GuidContent>() {
        @Override
        public GuidContent createFromParcel(Parcel in) {
            return new GuidContent(in);
        }

        @Override
        public GuidContent[] newArray(int size) {
            return new GuidContent[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isNext() {
        return next;
    }

    public void setNext(boolean next) {
        this.next = next;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
