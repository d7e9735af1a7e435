/*
 * Static lookup tables map numeric code strings to category labels for issues, targets, tasks and
 * measure duties. Each table is filled in its own static block when the class loads. Codes 7 and 8
 * appear in none of the tables, and code 6 appears only in ISSUE and TASK. YHYCUtil.getCategoryMap
 * picks a table by type string.
 */
package com.belrania.rl.info.yhyc;

import androidx.collection.ArrayMap;

/**
 * 问题、目标、任务及措施责任的分类数据
 */
public final class YHYCCategory {

    /**
     * ISSUE is created at its declaration, while the others are created inside their static
     * blocks; static initializers run in textual order on class load, so all four tables are
     * filled before first use.
     */
    public static ArrayMap<String, String> ISSUE = new ArrayMap<>();

    /**
     * These public maps are shared by every caller, so an entry added with put is seen by all
     * later lookups.
     */
    public static ArrayMap<String, String> TARGET;

    public static ArrayMap<String, String> TASK;

    public static ArrayMap<String, String> MEASURE_DUTY;

    static {
        ISSUE.put("1", "水资源保护");
        ISSUE.put("2", "水域岸线管理保护");
        ISSUE.put("3", "水污染");
        ISSUE.put("4", "水环境");
        ISSUE.put("5", "水生态");
        ISSUE.put("6", "执法监管");
        ISSUE.put("9", "其他");
    }

    static {
        TARGET = new ArrayMap<>();
        TARGET.put("1", "水资源保护");
        TARGET.put("2", "水域岸线管理保护");
        TARGET.put("3", "水污染防治");
        TARGET.put("4", "水环境治理");
        TARGET.put("5", "水生态修复");
        TARGET.put("9", "其他");
    }

    static {
        TASK = new ArrayMap<>();
        TASK.put("1", "水资源保护");
        TASK.put("2", "水域岸线管理保护");
        TASK.put("3", "水污染防治");
        TASK.put("4", "水环境治理");
        TASK.put("5", "水生态修复");
        TASK.put("6", "执法监督");
        TASK.put("9", "其他");
    }

    static {
        MEASURE_DUTY = new ArrayMap<>();
        MEASURE_DUTY.put("1", "水资源保护");
        MEASURE_DUTY.put("2", "水域岸线管理保护");
        MEASURE_DUTY.put("3", "水污染防治");
        MEASURE_DUTY.put("4", "水环境治理");
        MEASURE_DUTY.put("5", "水生态修复");
        MEASURE_DUTY.put("9", "其他");
    }

}
