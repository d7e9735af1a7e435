/*
 * Maps each administrative level to a numeric level and a display name: 1 to 10, then 98 and 99,
 * with -1 for LEVEL_NONE. Callers compare getLevel values rather than ordinals, as
 * YPUtil.phoneNumPosted does against LEVEL_6.
 */
package com.belrania.lanch.rl.biz.hzzyp.util;

/**
 * 描述 行政级别
 */
public enum AdminLevel {
    /** 未设置 */
    LEVEL_NONE(-1, "未设置"),
    /** 省级 */
    LEVEL_1(1, "省级"),
    /** 副省级 */
    LEVEL_2(2, "副省级"),
    /** 地市级 */
    LEVEL_3(3, "地市级"),
    /** 副地市级 */
    LEVEL_4(4, "副地市级"),
    /** 县级 */
    LEVEL_5(5, "县级"),
    /** 副县级 */
    LEVEL_6(6, "副县级"),
    /** 科级 */
    LEVEL_7(7, "科级"),
    /** 副科级 */
    LEVEL_8(8, "副科级"),
    /** 股级 */
    LEVEL_9(9, "股级"),
    /** 副股级 */
    LEVEL_10(10, "副股级"),
    /** 工作人员 */
    LEVEL98(98, "工作人员"),
    /** 其他 */
    LEVEL_99(99, "其他");

    /** 名称 */
    private String levelName;
    /** 级别 */
    private int level;

    AdminLevel(int level, String levelName) {
        this.level = level;
        this.levelName = levelName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getLevel() {
        return level;
    }

    /**
     * The setters change the single shared constant, so a new value is seen by every user of that
     * constant.
     */
    public void setLevel(int level) {
        this.level = level;
    }
}
