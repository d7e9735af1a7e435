/*
 * Represents a question category as a numeric id and a display text behind the BaseData interface.
 * Gson maps it from JSON by annotated key names, and it is parcelled as a long followed by a
 * string.
 */
package com.belrania.lanch.inspect.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

// 问题分类
public class QuestionType implements BaseData {

    /**
     * Gson reads and writes this id under the JSON key className, so that key must hold a number
     * that fits in a long.
     */
    @SerializedName("className")
    private long id;
    /**
     * When reading, Gson accepts either moduleName or name for this field, and it always writes
     * moduleName.
     */
    @SerializedName(value = "moduleName", alternate = {"name"})
    private String value;

    public QuestionType(long id, String value) {
        this.id = id;
        this.value = value;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The long then string order must match the Parcel constructor below.
        dest.writeLong(this.id);
        dest.writeString(this.value);
    }

    public QuestionType() {
    }

    protected QuestionType(Parcel in) {
        this.id = in.readLong();
        this.value = in.readString();
    }

    public static final Creator<QuestionType> CREATOR = new Creator<QuestionType>() {
        @Override
        public QuestionType createFromParcel(Parcel source) {
            return new QuestionType(source);
        }

        @Override
        public QuestionType[] newArray(int size) {
            return new QuestionType[size];
        }
    };

    /**
     * Quotes the value in the output, for example QuestionType{id=3, value='x'}.
     */
    @Override
    public String toString() {
        return "QuestionType{" +
                "id=" + id +
                ", value='" + value + '\'' +
                '}';
    }
}
