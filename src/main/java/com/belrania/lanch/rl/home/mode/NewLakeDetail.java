/*
 * One month's value for a lake, parsed by Gson and passable between Android components as a
 * Parcelable; instances sort by month.
 */
package com.belrania.lanch.rl.home.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NewLakeDetail implements Parcelable, Comparable<NewLakeDetail> {

    @SerializedName(value = "month")
    private int month;

    @SerializedName(value = "year")
    private int year;

    @SerializedName(value = "val")
    private double value;

    /**
     * Reads value, month and year in the exact order writeToParcel writes them; changing one order
     * without the other mixes up the fields.
     */
    protected NewLakeDetail(Parcel in) {
        value = in.readDouble();
        month = in.readInt();
        year = in.readInt();
    }

    /**
     * Required by Parcelable for rebuilding instances and arrays from a Parcel.
     */
    public static final Creator<NewLakeDetail> CREATOR = new Creator<NewLakeDetail>() {
        @Override
        public NewLakeDetail createFromParcel(Parcel in) {
            return new NewLakeDetail(in);
        }

        @Override
        public NewLakeDetail[] newArray(int size) {
            return new NewLakeDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(value);
        dest.writeInt(month);
        dest.writeInt(year);
    }

    public double getValue() {
        return value;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    /**
     * Orders by month alone, ascending; year is ignored, so the same month of different years
     * compares equal.
     */
    @Override
    public int compareTo(NewLakeDetail o) {
        return getMonth() - o.getMonth();
    }
}
