/*
 * Saves the current map name and tile layer in a private SharedPreferences file behind a static
 * singleton. init must be called with a Context before the static getters and setters, which use
 * the instance with no null check. Writes go through apply, so they are written to disk in the
 * background while reads see the new value at once.
 */
package com.belrania.develop.map.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 地图相关偏好配置
 * */
public class MapPreferences {

    private static final String KEY_MAP_NAME = "map_name";      //当前地图名称
    private static final String KEY_MAP_LAYER = "map_layer";    //当前地图切片图层

    private static final String FILE_MAP_PREFERENCES = "file_map_preference";

    private static MapPreferences instance;
    /**偏好配置器*/
    protected SharedPreferences mPreferences;
    /**初始化*/
    public static MapPreferences init(final Context context) {
        // Only the first Context is used; later calls return the existing instance unchanged.
        if (instance == null) {
            instance = new MapPreferences(context);
        }
        return instance;
    }
    /**私有化构造器*/
    private MapPreferences(final Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        mPreferences = context.getSharedPreferences(FILE_MAP_PREFERENCES, Context.MODE_PRIVATE);
    }

    private void putInt(final String key, final int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    private void putLong(final String key, final long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    private void putString(final String key, final String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    private void putBoolean(final String key, final boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    private int getInt(final String key, final int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    private long getLong(final String key, final long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    private String getString(final String key, final String defValue) {
        return mPreferences.getString(key, defValue);
    }

    private boolean getBoolean(final String key, final boolean defVal) {
        return mPreferences.getBoolean(key, defVal);
    }

    public static String getMapName() {
        // Falls back to MAP_VIEW_LH when nothing is stored yet.
        return instance.getString(KEY_MAP_NAME, MapConstant.MAP_VIEW_LH);
    }

    public static void setMapName(String mapName) {
        instance.putString(KEY_MAP_NAME, mapName);
    }

    public static String getMapLayer() {
        // Only the default depends on the stored map name: MAP_GD_LAYER for the GD view and
        // MAP_LH_SATELLITE_TDT otherwise; a stored layer is returned as it is, whatever the map.
        return getMapName().contentEquals(MapConstant.MAP_VIEW_GD)
                ? instance.getString(KEY_MAP_LAYER, MapConstant.MAP_GD_LAYER)
                : instance.getString(KEY_MAP_LAYER, MapConstant.MAP_LH_SATELLITE_TDT);
    }

    public static void setMapLayer(String layer) {
        instance.putString(KEY_MAP_LAYER, layer);
    }
}
