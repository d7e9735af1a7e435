/*
 * Holds one group's id, code, name, adcd, type and sort, copied from a ServerGroup or rebuilt from
 * a Parcel so it can be passed between Android components. The Parcel constructor and
 * writeToParcel must read and write the six fields in the same order and with the same types, so
 * adding a field means changing both together.
 */
package com.belrania.lanch.rl.share.account.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A unit (group) the role belongs to, taken from the role's groupList.
 */
public class AccountUnit implements Parcelable {

    private int id;             // groupId
    private String code;        // unitCode
    private String name;        // groupName
    private String adcd;
    private int type;           // 1 巡视组，2 责任组
    private int sort;

    public AccountUnit() {
    }

    /**
     * Copies all six values from the group, which must not be null or the first getter call throws
     * a NullPointerException.
     */
    public AccountUnit(ServerGroup group) {
        this.id = group.getGroupId();
        this.code = group.getUnitCode();
        this.name = group.getGroupName();
        this.adcd = group.getAdcd();
        this.type = group.getType();
        this.sort = group.getSort();
    }

    /**
     * Reads in exactly the order writeToParcel writes: an int, three strings, then two ints; any
     * mismatch would shift every later field.
     */
    protected AccountUnit(Parcel in) {
        id = in.readInt();
        code = in.readString();
        name = in.readString();
        adcd = in.readString();
        type = in.readInt();
        sort = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(adcd);
        dest.writeInt(type);
        dest.writeInt(sort);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static final field by the name CREATOR when it rebuilds units from
     * a Parcel.
     */
    public static final Creator<AccountUnit> CREATOR = new Creator<AccountUnit>() {
        @Override
        public AccountUnit createFromParcel(Parcel in) {
            return new AccountUnit(in);
        }

        @Override
        public AccountUnit[] newArray(int size) {
            return new AccountUnit[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdcd() {
        return adcd;
    }

    public int getType() {
        return type;
    }

    public int getSort() {
        return sort;
    }
}
