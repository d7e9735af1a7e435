/*
 * Lists nearby-facility categories, each pairing a display name with a lookup key, and maps a key
 * back to its name.
 */
package com.belrania.model.near.util;

public enum NearType {
  BOUNDARY_MARKERS("界桩", "boundarymarkers"),
  PAI_KOU("含污排口", "paikou"),
  YUSHUI_PAIKOU("雨水排口", "yushuipaikou"),
  FENGDU_PAIKOU("封堵排口", "fengdupaikou"),
  GSP("公示牌", "gsp"),
  LVDAO("绿道", "lvdao"),
  QH("桥涵", "qh"),
  LYFWSS("旅游服务设施", "lyfwss"),
  FJQGH("风景区规划", "fjqgh"),
  SCENIC_SPOT("景点", "scenicspot"),
  STAGE("驿站", "stage"),
  RESTROOM("卫生间", "restroom"),
  PARKING_LOT("停车场", "parkinglot"),
  BUS_STATION("公交车站", "busstation"),
  SUBWAY_STATION("地铁站", "subwaystation"),
  CITY_LAKE("湖泊", "citylake"),
  COUNTY_LAKE("湖泊", "countylake"),
  COUNTRY_LAKE("村级湖泊", "countrylake");

  private final String key;
  private final String name;

  /**
   * Arguments come in the order (name, key), the reverse of the field order above.
   */
  NearType(String name, String key) {
    this.name = name;
    this.key = key;
  }

  public String getKey() {
    return key;
  }

  public String getName() {
    return name;
  }

  /**
   * Scans linearly by key; an unknown or null key returns an empty string. Names can repeat, as
   * CITY_LAKE and COUNTY_LAKE share one, so only the key identifies a constant.
   */
  public static String getName(String key) {
    for (NearType type : NearType.values()) {
      if (type.key.equals(key)) {
        return type.name;
      }
    }
    return "";
  }

}
