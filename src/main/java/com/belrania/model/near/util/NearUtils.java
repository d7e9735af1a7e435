/*
 * Static helpers that map NearType keys to map icons and a river flag, supply fixed radius
 * choices, and hold shared string constants.
 */
package com.belrania.model.near.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.belrania.model.near.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class NearUtils {

  public final static String KEY_DATA_TYPE = "DATA_TYPE";
  public final static String KEY_DATA = "DATA";
  public final static String TYPE_TOPIC = "topic";

  public static int getIcon(Context context, String key, int defIcon) {
    // All three lake keys share one river icon instead of a per-key resource.
    if (TextUtils.equals(NearType.CITY_LAKE.getKey(), key)
        || TextUtils.equals(NearType.COUNTY_LAKE.getKey(), key)
        || TextUtils.equals(NearType.COUNTRY_LAKE.getKey(), key)) {
      return R.mipmap.ic_near_map_river;
    }
    String resName = String.format(Locale.getDefault(), "ic_near_map_%s", key);
    // Looks up a mipmap named after the key; for example, key "gsp" gives ic_near_map_gsp.
    // getIdentifier returns 0 when no such resource exists, so defIcon is used instead.
    int resId = context.getResources().getIdentifier(resName, "mipmap", context.getPackageName());
    return resId > 0 ? resId : defIcon;
  }

  /**
   * 获取控制栏上的半径
   */
  public static List<Integer> getScopeList() {
    // Builds a new mutable list on each call, in ascending order from 500 to 10000.
    List<Integer> scopeList = new ArrayList<>();
    scopeList.add(500);
    scopeList.add(1000);
    scopeList.add(5000);
    scopeList.add(10000);
    return scopeList;
  }

  public static int getFontColor(String key) {
    // The key is ignored, and every key gets white.
    return Color.WHITE;
  }

  public static boolean isRiver(String key) {
    // True for the city and county lake keys and the three outlet keys; the countrylake key is not
    // included.
    return TextUtils.equals(NearType.CITY_LAKE.getKey(), key)
        || TextUtils.equals(NearType.COUNTY_LAKE.getKey(), key)
        || TextUtils.equals(NearType.PAI_KOU.getKey(), key)
        || TextUtils.equals(NearType.YUSHUI_PAIKOU.getKey(), key)
        || TextUtils.equals(NearType.FENGDU_PAIKOU.getKey(), key);
  }


}
