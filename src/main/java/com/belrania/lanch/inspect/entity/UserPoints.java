/*
 * Carries a list of RecorderLocation objects across an Android Parcel. writeToParcel writes the
 * list with writeTypedList, and CREATOR rebuilds the object through the protected constructor,
 * which reads the list back with RecorderLocation.CREATOR. The parcel holds nothing else, so the
 * write and the read must stay in step.
 */
package com.belrania.lanch.inspect.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserPoints implements Parcelable {
    List<RecorderLocation> points;

    public List<RecorderLocation> getPoints() {
        return points;
    }

    public void setPoints(List<RecorderLocation> points) {
        this.points = points;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.points);
    }

    protected UserPoints(Parcel in) {
        // createTypedArrayList returns a new ArrayList of fresh RecorderLocation objects, or null
        // if a null list was written.
        this.points = in.createTypedArrayList(RecorderLocation.CREATOR);
    }

    public static final Creator<UserPoints> CREATOR = new Creator<UserPoints>() {
        @Override
        public UserPoints createFromParcel(Parcel source) {
            return new UserPoints(source);
        }

        @Override
        public UserPoints[] newArray(int size) {
            return new UserPoints[size];
        }
    };
}
