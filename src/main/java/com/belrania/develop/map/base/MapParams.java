/*
 * Keeps the current map name, tile layer, eye distance and a WMS tiled layer id in one static
 * instance, with the map name and layer saved through MapPreferences. init must run after
 * MapPreferences.init, because the constructor reads stored values, and before any other static
 * method here, since they all use the instance with no null check. changeMap stores the map name
 * and then picks a layer that fits it.
 */
package com.belrania.develop.map.base;

/**
 * 地图模块配置参数类
 * */
public class MapParams {

    private static MapParams instance;

    private String mMapName;               //当前地图名称
    private String mLayerName;             //当前地图图层
    private double mEyeDistance;           //视距(半径)
    private String mWMSTiledLayerId;

    private MapParams() {
        mWMSTiledLayerId = "b39fdabe-a3b8-4c8d-9681-9b750ea3950c";
        // The eye distance starts at 1800 each time the instance is created; it is not saved.
        mEyeDistance = 1800;
        mMapName = MapPreferences.getMapName();
        mLayerName = MapPreferences.getMapLayer();
    }

    public static void init() {
        if (instance == null) {
            instance = new MapParams();
            // Sets the map name to MAP_VIEW_LH on each start while keeping the stored layer, which
            // changeMap may then replace.
            changeMap(MapConstant.MAP_VIEW_LH, mapLayer());
        }
    }
    /**
     * 获取地图名称
     * @return 当前地图名称
     * */
    public static String mapName() {
        return instance.mMapName;
    }
    /**
     * 获取切片图层名称
     * @return 当前切片图层
     * */
    public static String mapLayer() {
        return instance.mLayerName;
    }
    /**
     * 获取当前视距
     * @return 当前视距
     * */
    public static double eyeDistance() {
        return instance.mEyeDistance;
    }

    /**
     * 切换地图
     * @param mapName 地图名称
     * @param layer 切片图层名称
     * */
    public static void changeMap(String mapName, String layer) {
        MapPreferences.setMapName(mapName);
        instance.mMapName = mapName;
        // The GD view accepts only MAP_GD_LAYER; other views turn MAP_GD_LAYER into MAP_LH_GD and
        // keep any other layer, so (MAP_VIEW_LH, MAP_GD_LAYER) stores MAP_LH_GD.
        if (mapName.contentEquals(MapConstant.MAP_VIEW_GD)) {
            if (layer.contentEquals(MapConstant.MAP_GD_LAYER)) {
                changeMapLayer(layer);
            } else {
                changeMapLayer(MapConstant.MAP_GD_LAYER);
            }
        } else {
            if (layer.contentEquals(MapConstant.MAP_GD_LAYER)) {
                changeMapLayer(MapConstant.MAP_LH_GD);
            } else {
                changeMapLayer(layer);
            }
        }
    }
    /**
     * 切换切片图层
     * @param layer 切片图层名称
     * @return 更新后的切片图层名称
     * */
    public static String changeMapLayer(String layer) {
        MapPreferences.setMapLayer(layer);
        instance.mLayerName = layer;
        return instance.mLayerName;
    }
    /**
     * 修改当前视距
     * @param distance 最新视距值
     * @return 修改后的视距值
     * */
    public static double changeEyeDistance(double distance) {
        instance.mEyeDistance = distance;
        return instance.mEyeDistance;
    }

    public static void setWMSTiledLayerId(String wmsTiledLayerId) {
        instance.mWMSTiledLayerId = wmsTiledLayerId;
    }

    public static String getWMSTiledLayerId() {
        return instance.mWMSTiledLayerId;
    }
}
