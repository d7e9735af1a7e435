/*
 * Maps six administrative region tiers, numbered 1 to 6 from AD_PROVINCE down to AD_GROUP, to
 * display labels. getNameByLevel turns a number back into a label by comparing it against each
 * constant's current level.
 */
package com.belrania.rl.collection.util;

public enum AdRegionLevel {

    AD_PROVINCE(1,"省"),
    AD_CITY(2," 州（市）"),
    AD_COUNTY(3,"县（市、区）"),
    AD_TOWNSHIP(4,"乡（镇）"),
    AD_VILLAGE(5,"村"),
    AD_GROUP(6,"组");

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
     * Changes the level on the shared constant itself, which changes what getNameByLevel matches
     * for every caller.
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
     * Checks constants in declaration order and returns the first match, so 3 yields AD_COUNTY's
     * label, while a level outside the stored values, such as 0 or 7, yields null.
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
