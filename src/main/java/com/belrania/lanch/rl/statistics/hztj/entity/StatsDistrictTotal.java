/*
 * One totals row: an overall total string and a map from integer keys to column values. In its
 * parcel form the total comes first, then the entry count, then each key/value pair. The Parcel
 * constructor reads that count to know how many pairs follow and rebuilds the map as a HashMap.
 */
package com.belrania.lanch.rl.statistics.hztj.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class StatsDistrictTotal implements Parcelable {

    private String total;

    private Map<Integer, String> map;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public Map<Integer, String> getMap() {
        return map;
    }

    public void setMap(Map<Integer, String> map) {
        this.map = map;
    }

    public StatsDistrictTotal() {
    }

    public static final Creator<StatsDistrictTotal> CREATOR = new Creator<StatsDistrictTotal>() {
        @Override
        public StatsDistrictTotal createFromParcel(Parcel in) {
            return new StatsDistrictTotal(in);
        }

        @Override
        public StatsDistrictTotal[] newArray(int size) {
            return new StatsDistrictTotal[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(total);
        // Precondition: map must be set before writing, because size() is called with no null
        // check. The count written here tells the reader how many pairs to expect.
        dest.writeInt(map.size());      //先写map的条目数

        for (Map.Entry<Integer, String> mapObj : map.entrySet()) {
            // writeValue tags the key with its type, so the reader uses readValue and casts to
            // Integer. Pairs follow the source map's iteration order, which a HashMap does not
            // keep on the way back.
            dest.writeValue(mapObj.getKey());
            dest.writeString(mapObj.getValue());
        }
    }

    protected StatsDistrictTotal(Parcel in) {
        total = in.readString();
        int size = in.readInt();
        // The initial capacity is taken from the count. Example: a count of 3 means three
        // key/value reads, and a repeated key would overwrite the earlier value.
        map = new HashMap<Integer, String>(size);
        for (int i = 0; i < size; i++) {
            Integer key = (Integer) in.readValue(Integer.class.getClassLoader());
            String value = in.readString();
            map.put(key, value);
        }
    }
}
