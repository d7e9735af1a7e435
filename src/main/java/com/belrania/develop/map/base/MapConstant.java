/*
 * Holds the string keys that name map views and tile layers, plus integer map levels running from
 * a single point (0) to province (4). MapParams and MapPreferences compare stored map and layer
 * names against these strings, so changing a value changes which saved settings match.
 */
package com.belrania.develop.map.base;

public class MapConstant {

    public static final String MAP_VIEW_LH = "map_view_lh";
    public static final String MAP_VIEW_LH_3D = "map_view_lh_3d";
    public static final String MAP_VIEW_GD = "map_view_geode";

    public static final String MAP_GD_LAYER = "map_gd_layer";
    public static final String MAP_LH_TDT = "lh_map_tdt";
    public static final String MAP_LH_SATELLITE_TDT = "lh_map_satellite_tdt";
    public static final String MAP_LH_GD = "lh_map_Geode";
    public static final String MAP_LH_GOOGLE = "lh_map_google";

    public static final int MAP_LEVEL_POINT = 0;        //点
    public static final int MAP_LEVEL_TOWNSHIP = 1;     //乡镇
    public static final int MAP_LEVEL_REGION = 2;       //区域
    public static final int MAP_LEVEL_CITY = 3;         //县市
    public static final int MAP_LEVEL_PROVINCE = 4;     //省(直辖市)

    public static final String MAP_DOT_DATA = "map_dot_data";
}
