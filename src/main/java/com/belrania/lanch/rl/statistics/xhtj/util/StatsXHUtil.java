/*
 * Static helpers for the patrol statistics screens: year labels from START_YEAR through the
 * current year, a check that treats placeholder text as empty, and choosing a StatsPatrolResult's
 * item list for a region level, where an already grouped hzxhData list takes precedence over the
 * per-level lists.
 */
package com.belrania.lanch.rl.statistics.xhtj.util;

import android.text.TextUtils;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.rl.statistics.xhtj.entity.StatsPatrolItem;
import com.belrania.lanch.rl.statistics.xhtj.entity.StatsPatrolResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class StatsXHUtil {

  private static final int START_YEAR = 2017;

    /**
     * 获取从2017年截止到现在的所有年份列表
     * @param asc 是否升序排列
     * @return 返回年份列表
     */
  public static ArrayList<String> getYears(boolean asc) {
    ArrayList<String> years = new ArrayList<>();
    // The current year comes from the device clock. If it is two after START_YEAR, asc gives three
    // labels starting at START_YEAR, each with 年 appended, and descending order reverses them.
    int year = Calendar.getInstance().get(Calendar.YEAR);
      if (asc) {
          for (int y = START_YEAR; y <= year; y++) {
            years.add(y + "年");
          }
      } else {
          for (int y = year; y >= START_YEAR; y--) {
            years.add(y + "年");
          }
      }
    return years;
  }

    public static boolean isEmpty(String text) {
        // null, "", "0" and "-" all count as empty.
        return TextUtils.isEmpty(text) || "0".equals(text) || "-".equals(text);
    }

    public static List<StatsPatrolItem> getItems(StatsPatrolResult result, int level) {
        // Grouped hzxhData wins whatever the level. Otherwise levels 1 to 4 map to province, city,
        // county and town, and any other level returns null.
        if (!ArrayUtil.isEmpty(result.getHzxhData())) {
            return result.getHzxhData();
        }
        List<StatsPatrolItem> items = null;
        if (level == 1) {
            items = result.getProvince();
        } else if (level == 2) {
            items = result.getCity();
        } else if (level == 3) {
            items = result.getCounty();
        } else if (level == 4) {
            items = result.getTown();
        }
        return items;
    }

    public static StatsPatrolItem getRecordItem(StatsPatrolResult result, int level) {
        List<StatsPatrolItem> items = getItems(result, level);
        // Returns the first item of that list, or null when the list is null or empty.
        return ArrayUtil.isEmpty(items) ? null : items.get(0);
    }

}
