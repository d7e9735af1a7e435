/*
 * Carries one filter selection (year, state, type and basin id) as a Parcelable so it can travel
 * as an Intent extra. The Parcel constructor reads the four ints in exactly the order
 * writeToParcel writes them, and CREATOR rebuilds instances through that constructor.
 */
package com.belrania.rl.ninelake.supervise.ui.widgets;

import android.os.Parcel;
import android.os.Parcelable;

public class MenuResult implements Parcelable {
    private int year;
    private int state;
    private int type;
    private int basinId;

    /**
     * basinId is left at 0 when this constructor is used.
     */
    public MenuResult(int year, int state, int type) {
        this.year = year;
        this.state = state;
        this.type = type;
    }

    public MenuResult(int year, int state, int type, int basinId) {
        this(year,state,type);
        this.basinId = basinId;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBasinId() {
        return basinId;
    }

    public void setBasinId(int basinId) {
        this.basinId = basinId;
    }

    /**
     * Read order must match writeToParcel exactly; adding a field means changing both places in
     * the same position.
     */
    protected MenuResult(Parcel in) {
        year = in.readInt();
        state = in.readInt();
        type = in.readInt();
        basinId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(state);
        dest.writeInt(type);
        dest.writeInt(basinId);
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are packed in the parcel.
        return 0;
    }

    /**
     * The Parcelable framework looks up this static field to rebuild MenuResult objects and arrays
     * from a Parcel.
     */
    public static final Creator<MenuResult> CREATOR = new Creator<MenuResult>() {
        @Override
        public MenuResult createFromParcel(Parcel in) {
            return new MenuResult(in);
        }

        @Override
        public MenuResult[] newArray(int size) {
            return new MenuResult[size];
        }
    };
}
