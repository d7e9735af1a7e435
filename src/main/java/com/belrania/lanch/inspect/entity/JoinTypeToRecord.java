/*
 * Links a question type id to an inspection record id as a small Parcelable row with an optional
 * Long key. id and typeId are boxed and parcelled with writeValue, so null values survive a parcel
 * round trip.
 */
package com.belrania.lanch.inspect.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class JoinTypeToRecord implements Parcelable {

    private Long id;
    private Long typeId;
    private String recordId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTypeId() {
        return typeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    /**
     * Leaves id null. The primitive typeId is boxed into the Long field.
     */
    public JoinTypeToRecord(long typeId, String recordId) {
        this.typeId = typeId;
        this.recordId = recordId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before each value, so a null id or typeId can be written,
        // which writeLong could not do.
        dest.writeValue(this.id);
        dest.writeValue(this.typeId);
        dest.writeString(this.recordId);
    }

    public JoinTypeToRecord() {
    }

    protected JoinTypeToRecord(Parcel in) {
        // Reads must follow the write order id, typeId, recordId. The cast holds because
        // writeValue stored either a Long or null.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.typeId = (Long) in.readValue(Long.class.getClassLoader());
        this.recordId = in.readString();
    }

    public static final Creator<JoinTypeToRecord> CREATOR = new Creator<JoinTypeToRecord>() {
        @Override
        public JoinTypeToRecord createFromParcel(Parcel source) {
            return new JoinTypeToRecord(source);
        }

        @Override
        public JoinTypeToRecord[] newArray(int size) {
            return new JoinTypeToRecord[size];
        }
    };

    public JoinTypeToRecord(Long id, Long typeId, String recordId) {
        this.id = id;
        this.typeId = typeId;
        this.recordId = recordId;
    }
}
