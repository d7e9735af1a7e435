/*
 * Collects map points that share an administrative area at a chosen level, keeping each point and
 * its payload in two parallel lists. The first point added fixes the group's province, city,
 * region and township. addPoints then accepts a later point only if its names match down to the
 * group's level, and returns false otherwise so a caller can start a new group. Icon, layer name
 * and cluster flag are display settings stored alongside.
 */
package com.belrania.develop.map.mode;

import com.belrania.develop.map.base.MapConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图打点集合
 */
public class MapDotGroup {

    /**
     * Compared against the MapConstant level values in addPoints; a value that matches none of
     * them makes the group accept every point.
     */
    int level;//聚合级别   1乡镇    2区    3市    4省
    private String province = null;
    private String city = null;
    private String region = null;
    private String township = null;
    private List<Object> data;
    private String icon;
    private int iconId;
    private String layerName = "dot";
    private boolean isCluster=false;
    private List<MapDotPoint> points;

    public MapDotGroup(int level) {
        this.level = level;
        this.data = new ArrayList<>();
        this.points = new ArrayList<>();
    }



    /**
     * Null names count as empty strings, so a point with no city matches a group whose first point
     * also had none. Example at city level: a group started by a point in province P, city C
     * accepts another P/C point whatever its region. It rejects a P/D point with false and leaves
     * the lists unchanged.
     */
    public boolean addPoints(MapDotPoint item) {
        String province=item.getProvince()==null?"":item.getProvince();
        String city=item.getCity()==null?"":item.getCity();
        String region=item.getRegion()==null?"":item.getRegion();
        String township=item.getTownShip()==null?"":item.getTownShip();
        // An empty or missing list means this is the first point. Both lists are rebuilt so they
        // stay index-aligned, and the group's names are taken from this point.
        if (points == null || points.size() == 0) {
            data = new ArrayList<>();
            points = new ArrayList<>();
            points.add(item);
            data.add(item.getData());
            this.province=province;
            this.city=city;
            this.region=region;
            this.township=township;
            return true;
        }else{
            switch (level) {
                case MapConstant.MAP_LEVEL_TOWNSHIP:
                    //乡镇级
                    boolean isTownShip = this.province.contentEquals(province)
                            && this.city.contentEquals(city)
                            && this.region.contentEquals(region)
                            && this.township.contentEquals(township);
                    if (isTownShip) {

                    } else {
                        return false;
                    }
                    break;
                case MapConstant.MAP_LEVEL_REGION:
                    //区级
                    boolean isRegion = this.province.contentEquals(province)
                            && this.city.contentEquals(city)
                            && this.region.contentEquals(region);
                    if (isRegion) {

                    } else {
                        return false;
                    }
                    break;
                case MapConstant.MAP_LEVEL_CITY:
                    //市级
                    boolean isCity = this.province.contentEquals(province)
                            && this.city.contentEquals(city);
                    if (isCity) {

                    } else {
                        return false;
                    }
                    break;
                case MapConstant.MAP_LEVEL_PROVINCE:
                    //省级
                    boolean isSheng = this.province.contentEquals(province);
                    if (isSheng) {

                    } else {
                        return false;
                    }
                    break;
            }
            // The payload is appended together with its point, so data index i matches points
            // index i as long as both lists change only here.
            this.points.add(item);
            this.data.add(item.getData());
            return true;
        }

    }

    public int getLevel() {
        return level;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getTownship() {
        return township;
    }



    /**
     * Creates the list on demand so callers never get null. The live list is returned, so changes
     * made through it affect the group.
     */
    public List<Object> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public List<MapDotPoint> getPoints() {
        if (points == null) {
            points = new ArrayList<>();
        }
        return points;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public boolean isCluster() {
        return isCluster;
    }

    public void setCluster(boolean cluster) {
        isCluster = cluster;
    }
}
