/*
 * One row of the per-district table: a district code and name plus three count columns, all held
 * as strings. It is Parcelable so StatsDistrict can carry rows in its typed list. writeToParcel
 * and the Parcel constructor handle the five strings in one fixed order, and a null string
 * round-trips as null.
 */
package com.belrania.lanch.rl.statistics.hztj.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StatsDistrictItem implements Parcelable {

    private String adcd;
    private String adnm;
    private String totalZhz;
    private String totalHz;
    private String totalZrhh;


    public String getAdcd() {
        return adcd;
    }

    public void setAdcd(String adcd) {
        this.adcd = adcd;
    }

    public String getAdnm() {
        return adnm;
    }

    public void setAdnm(String adnm) {
        this.adnm = adnm;
    }

    public String getTotalZhz() {
        return totalZhz;
    }

    public void setTotalZhz(String totalZhz) {
        this.totalZhz = totalZhz;
    }

    public String getTotalHz() {
        return totalHz;
    }

    public void setTotalHz(String totalHz) {
        this.totalHz = totalHz;
    }

    public String getTotalZrhh() {
        return totalZrhh;
    }

    public void setTotalZrhh(String totalZrhh) {
        this.totalZrhh = totalZrhh;
    }

    /**
     * No-arg constructor for building rows directly; the Parcel constructor is protected.
     */
    public StatsDistrictItem() {
    }

    /**
     * 按行政区域统计 列表Item
     */
    public static final Creator<StatsDistrictItem> CREATOR = new Creator<StatsDistrictItem>() {
        @Override
        public StatsDistrictItem createFromParcel(Parcel in) {
            return new StatsDistrictItem(in);
        }

        @Override
        public StatsDistrictItem[] newArray(int size) {
            return new StatsDistrictItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout. The constructor below must read adcd,
        // adnm, totalZhz, totalHz and totalZrhh in the same sequence, or values shift into the
        // wrong columns.
        dest.writeString(adcd);
        dest.writeString(adnm);
        dest.writeString(totalZhz);
        dest.writeString(totalHz);
        dest.writeString(totalZrhh);
    }

    /**
     * Called through CREATOR, which also lets createTypedArrayList in StatsDistrict rebuild the
     * whole row list.
     */
    protected StatsDistrictItem(Parcel in) {
        adcd = in.readString();
        adnm = in.readString();
        totalZhz = in.readString();
        totalHz = in.readString();
        totalZrhh = in.readString();

    }
}
