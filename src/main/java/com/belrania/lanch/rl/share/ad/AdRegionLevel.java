/*
 * Maps the six administrative depths, from 1 for province to 6 for group, to display names. The
 * region selector reads these names to label each level row.
 */
package com.belrania.lanch.rl.share.ad;

/**
 * 功能描述:定义行政区划等级
 */
public enum AdRegionLevel {
    AD_PROVINCE(1, "省"),
    AD_CITY(2, " 州（市）"),
    AD_COUNTY(3, "县（市、区）"),
    AD_TOWNSHIP(4, "乡（镇）"),
    AD_VILLAGE(5, "村"),
    AD_GROUP(6, "组");

    private int level;
    private String name;

    AdRegionLevel(int level, String name) {
        this.level = level;
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    /**
     * This changes the shared enum constant, so every later getNameByLevel lookup sees the new
     * value.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Compares the level against each constant in turn. For example, 3 returns the county name,
     * and a level with no match, such as 0 or 7, returns null.
     */
    public static String getNameByLevel(int level) {
        if (level == AD_PROVINCE.getLevel()) {
            return AD_PROVINCE.getName();
        } else if (level == AD_CITY.getLevel()) {
            return AD_CITY.getName();
        } else if (level == AD_COUNTY.getLevel()) {
            return AD_COUNTY.getName();
        } else if (level == AD_TOWNSHIP.getLevel()) {
            return AD_TOWNSHIP.getName();
        } else if (level == AD_VILLAGE.getLevel()) {
            return AD_VILLAGE.getName();
        } else if (level == AD_GROUP.getLevel()) {
            return AD_GROUP.getName();
        }
        return null;
    }

}
