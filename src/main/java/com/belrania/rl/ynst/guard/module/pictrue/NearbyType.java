/*
 * Maps each nearby category's type key, as used in fragment arguments and result maps, to its
 * display name; getName(String) does a linear scan over all constants.
 */
package com.belrania.rl.ynst.guard.module.pictrue;

public enum NearbyType {
    TYPE_PROVINCERIVER("河流", "provinceriver"),
    TYPE_PROVINCELAKE("湖泊", "provincelake"),
    TYPE_RESERVOIR_POINT("水库", "reservoir_point"),

    TYPE_HK("湖库水功能区", "hk"),
    TYPE_HD("河道水功能区", "hd"),

    TYPE_DRAINOUTLET("排污口", "drainoutlet"),

    TYPE_HDSWENZ("河道水文站", "hdswenz"),
    TYPE_SKSWENZ("水库水文站", "skswenz"),

    TYPE_HKSZMB("湖库水质目标", "hkszmb"),
    TYPE_HLSZMB("河流水质目标", "hlszmb"),

    TYPE_SZMBJCZ("水质目标监测站", "szmbjcz"),
    TYPE_HDSWZ("水位监测站", "hdswz");

    private String name;
    private String type;

    NearbyType(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the display name for a type key. It returns an empty string when no constant
     * matches, which includes a null key, because equals with a null argument returns false.
     */
    public static String getName(String type) {
        for (NearbyType value : NearbyType.values()) {
            if (value.type.equals(type)) {
                return value.name;
            }
        }
        return "";
    }

}
