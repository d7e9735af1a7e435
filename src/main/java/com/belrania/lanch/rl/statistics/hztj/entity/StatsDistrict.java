/*
 * Per-district statistics table made of row items, four totals rows and a table width, passed
 * between Android components as a Parcelable. It extends StatsDetail with a list-of-maps payload,
 * but only the fields declared here go into the parcel. The inherited data, levels and name/prefix
 * maps are not written, so a copy rebuilt from a parcel has them null. writeToParcel and the
 * Parcel constructor must handle the fields in the same order.
 */
package com.belrania.lanch.rl.statistics.hztj.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

public class StatsDistrict extends StatsDetail<List<Map<String, String>>>  implements Parcelable{
    private List<StatsDistrictItem> items;
    private StatsDistrictTotal total;
    private StatsDistrictTotal totalZhz;
    private StatsDistrictTotal totalHz;
    private StatsDistrictTotal totalZrhh;

    private int maxWidth;   //表格最大宽度


    public List<StatsDistrictItem> getItems() {
        return items;
    }

    public void setItems(List<StatsDistrictItem> items) {
        this.items = items;
    }

    public StatsDistrictTotal getTotal() {
        return total;
    }

    public void setTotal(StatsDistrictTotal total) {
        this.total = total;
    }

    public StatsDistrictTotal getTotalZhz() {
        return totalZhz;
    }

    public void setTotalZhz(StatsDistrictTotal totalZhz) {
        this.totalZhz = totalZhz;
    }

    public StatsDistrictTotal getTotalHz() {
        return totalHz;
    }

    public void setTotalHz(StatsDistrictTotal totalHz) {
        this.totalHz = totalHz;
    }

    public StatsDistrictTotal getTotalZrhh() {
        return totalZrhh;
    }

    public void setTotalZrhh(StatsDistrictTotal totalZrhh) {
        this.totalZrhh = totalZrhh;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    /**
     * Public no-arg constructor for building an instance directly, since the Parcel constructor is
     * protected.
     */
    public StatsDistrict() {

    }

    /**
     * Android looks up this static field to rebuild StatsDistrict objects from a parcel, and each
     * call goes through the protected Parcel constructor.
     */
    public static final Creator<StatsDistrict> CREATOR = new Creator<StatsDistrict>() {
        @Override
        public StatsDistrict createFromParcel(Parcel in) {
            return new StatsDistrict(in);
        }

        @Override
        public StatsDistrict[] newArray(int size) {
            return new StatsDistrict[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel layout is items, totalZhz, totalHz, totalZrhh, total, then maxWidth, so total
        // comes after the three other totals even though it is declared first. A null items list
        // is written as a -1 count and read back as null.
        dest.writeTypedList(items);
        // writeParcelable writes each total's class name ahead of its contents, so a null total is
        // also written and comes back as null.
        dest.writeParcelable(totalZhz, flags);
        dest.writeParcelable(totalHz, flags);
        dest.writeParcelable(totalZrhh, flags);
        dest.writeParcelable(total, flags);
        dest.writeInt(maxWidth);
    }

    protected StatsDistrict(Parcel in) {
        // Reads in exactly the write order. StatsDistrictTotal's class loader is passed so the
        // class name stored in the parcel can be resolved.
        items = in.createTypedArrayList(StatsDistrictItem.CREATOR);
        totalZhz = in.readParcelable(StatsDistrictTotal.class.getClassLoader());
        totalHz = in.readParcelable(StatsDistrictTotal.class.getClassLoader());
        totalZrhh = in.readParcelable(StatsDistrictTotal.class.getClassLoader());
        total = in.readParcelable(StatsDistrictTotal.class.getClassLoader());
        maxWidth = in.readInt();
    }
}
