/*
 * Holds three strings copied from a ServerLogo, or empty strings when none is given, and carries
 * them across Android Parcels. The parcel constructor reads the fields in the same order that
 * writeToParcel writes them. The getters turn a null field into an empty string, so callers never
 * receive null.
 */
package com.belrania.lanch.rl.share.account.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountLogo implements Parcelable {

    public AccountLogo(ServerLogo logo) {
        // A null logo yields an object with three empty strings.
        if(logo != null) {
            this.baseUrl = logo.getBaseUrl();
            this.logoName = logo.getLogoName();
            this.createDate = logo.getCreateDate();
        }else{
            this.baseUrl = "";
            this.logoName = "";
            this.createDate = "";
        }
    }

    /**
     * 流程服务地址
     */
    private String baseUrl;
    /**
     * 首页logo
     */
    private String logoName;
    /**
     * 创建时间
     */
    private String createDate;

    /**
     * Reads baseUrl, logoName, then createDate, matching writeToParcel; reordering one side alone
     * would swap the values.
     */
    protected AccountLogo(Parcel in) {
        baseUrl = in.readString();
        logoName = in.readString();
        createDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(baseUrl);
        dest.writeString(logoName);
        dest.writeString(createDate);
    }

    public static final Creator<AccountLogo> CREATOR = new Creator<AccountLogo>() {
        @Override
        public AccountLogo createFromParcel(Parcel in) {
            return new AccountLogo(in);
        }

        @Override
        public AccountLogo[] newArray(int size) {
            return new AccountLogo[size];
        }
    };

    /**
     * A null field, such as one restored from a parcel, is replaced by an empty string and kept,
     * so later calls skip the check.
     */
    public String getBaseUrl() {
        if(baseUrl == null){
            baseUrl = "";
        }
        return baseUrl;
    }

    public String getLogoName() {
        if(logoName == null){
            logoName = "";
        }
        return logoName;
    }

    public String getCreateDate() {
        if(createDate == null){
            createDate = "";
        }
        return createDate;
    }
}
