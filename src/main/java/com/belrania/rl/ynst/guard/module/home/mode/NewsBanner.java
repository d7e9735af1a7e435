/*
 * Holds one paged banner response: Gson fills it from the keys bannerid, bannernm, fromadcd and
 * list, and Parcelable lets it pass between Android components. The three strings and the nested
 * NewsModeList are written and read back in one fixed order.
 */
package com.belrania.rl.ynst.guard.module.home.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NewsBanner implements Parcelable {

    @SerializedName("bannerid")
    private String bannerId;
    @SerializedName("bannernm")
    private String bannerName;
    @SerializedName("fromadcd")
    private String fromAdCd;
    @SerializedName("list")
    private NewsModeList modeList;

    /**
     * Must read in exactly the order writeToParcel writes. modeList is loaded with NewsModeList's
     * class loader and comes back null if null was written.
     */
    protected NewsBanner(Parcel in) {
        bannerId = in.readString();
        bannerName = in.readString();
        fromAdCd = in.readString();
        modeList = in.readParcelable(NewsModeList.class.getClassLoader());
    }

    public static final Creator<NewsBanner> CREATOR = new Creator<NewsBanner>() {
        @Override
        public NewsBanner createFromParcel(Parcel in) {
            return new NewsBanner(in);
        }

        @Override
        public NewsBanner[] newArray(int size) {
            return new NewsBanner[size];
        }
    };

    public String getBannerId() {
        return bannerId;
    }

    public String getBannerName() {
        return bannerName;
    }

    public String getFromAdCd() {
        return fromAdCd;
    }

    public NewsModeList getModeList() {
        return modeList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bannerId);
        dest.writeString(bannerName);
        dest.writeString(fromAdCd);
        dest.writeParcelable(modeList, flags);
    }
}
