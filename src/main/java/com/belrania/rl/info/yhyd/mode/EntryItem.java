/*
 * Inflow statistics entry that implements Parcelable, so entries can be passed through intents or
 * bundles. The no-argument constructor and the setters let code build entries directly.
 */
package com.belrania.rl.info.yhyd.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 入河湖情况的一个条目：条目代码(如 wain)、显示名称、图标、数量
 */
public class EntryItem implements Parcelable {
    private String code;
    private String label;
    private int iconId;
    private String value;

    public EntryItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: code, label, iconId, value.
     * Changing one side without the other shifts every later field out of place.
     */
    protected EntryItem(Parcel in) {
        code = in.readString();
        label = in.readString();
        iconId = in.readInt();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(label);
        dest.writeInt(iconId);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel, so it must stay public, static and
     * final.
     */
    public static final Creator<EntryItem> CREATOR = new Creator<EntryItem>() {
        @Override
        public EntryItem createFromParcel(Parcel in) {
            return new EntryItem(in);
        }

        @Override
        public EntryItem[] newArray(int size) {
            return new EntryItem[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
