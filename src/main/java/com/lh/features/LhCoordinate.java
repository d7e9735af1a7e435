/*
 * Holds one geographic position in degrees plus an elevation, clamping latitude to [-90, 90] and
 * longitude to [-180, 180] and rejecting NaN in every setter. The full constructor and set() route
 * values through those setters, so each stored value passes the same checks. toString() renders
 * the three values as "lat,lon,elev", the string that LhLocation and LhPointPlacemark hand to
 * native calls. As an LhObjectImpl, each instance also gets its own objectId.
 */
package com.lh.features;

import com.lh.LhObjectImpl;
import com.lh.util.Logging;

import java.io.Serializable;

/**
 * 用于描述一个地理位置信息，包含经度、纬度、高度
 */
public class LhCoordinate extends LhObjectImpl implements Serializable {

    private static final long serialVersionUID = -5026149625065987205L;

    /**
     * The 0.0 defaults are what the no-argument constructor leaves, since it calls no setter.
     */
    protected double latitude = 0.0;	//!< Angle in degrees
    protected double longitude = 0.0;	//!< Angle in degrees
    protected double elevation = 0.0;	//!< Elevation

    /**
     * 构造函数，进行坐标三元素的默认初始化
     * */
    public LhCoordinate(){}

    /**
     * 构造函数，能方便的实现一次性坐标初始化
     * @param latitude 纬度
     * @param longitude 经度
     * @param elevation 高程
     * */
    public LhCoordinate(double latitude, double longitude, double elevation){
        // Each value goes through its setter, so new LhCoordinate(95, 200, 10) stores 90, 180 and
        // 10.
        this.setLatitude(latitude);
        this.setLongitude(longitude);
        this.setElevation(elevation);
    }

    /**
     * 工厂方法，能方便的实现一次性坐标初始化
     *
     * @param latitude 纬度
     * @param longitude 经度
     * @param elevation 高程
     * */
    public static LhCoordinate fromDegrees(double latitude, double longitude, double elevation){
        return new LhCoordinate(latitude, longitude, elevation);
    }

    /**
     * 工厂方法，能方便的实现一次性坐标初始化
     * <p> 高程初始化为0。
     *
     * @param latitude 纬度
     * @param longitude 经度
     * */
    public static LhCoordinate fromDegrees(double latitude, double longitude){
        return new LhCoordinate(latitude, longitude, 0.0);
    }

    /**
     * 获取纬度（单位：度）
     *
     * @return 当前设置的地理坐标纬度（单位：度）
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * 设置纬度（单位：度）
     * 纬度取值范围是[-90,90]，设置值超出了这个范围会矫正到边界。
     *
     * @param latitude 纬度值
     * @throws IllegalArgumentException
     */
    public void setLatitude(double latitude) {
        // NaN cannot be clamped, so it is refused; infinities pass this check and clamp to the
        // nearer bound.
        if (Double.isNaN(latitude)) {
            String message = Logging.getMessage("nullValue.latitudeIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }
        // For example, 95 becomes 90 and -91.5 becomes -90.
        if (latitude < -90) {
            latitude = -90;
        } else if (latitude > 90) {
            latitude = 90;
        }
        this.latitude = latitude;
    }

    /**
     * 获取经度（单位：度）。
     *
     * @return 当前设置的经度值（单位：度）。
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * 设置经度值（单位：度）
     * 经度取值范围是[-180,180]，设置值超过了这个范围会矫正到边界。
     *
     * @param longitude 经度值（单位：度）
     * @throws IllegalArgumentException
     */
    public void setLongitude(double longitude) {
        if (Double.isNaN(longitude)) {
            String message = Logging.getMessage("nullValue.longitudeIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }
        // The value is clamped, not wrapped: 190 becomes 180, not -170.
        if (longitude < -180) {
            longitude = -180;
        } else if (longitude > 180) {
            longitude = 180;
        }

        this.longitude = longitude;
    }

    /**
     * 获取高程值。
     *
     * @return 获取当前设置的高程值。
     */
    public double getElevation() {
        return elevation;
    }

    /**
     * 设置高程。
     *
     * @param elevation 新的高程值。
     * @throws IllegalArgumentException
     */
    public void setElevation(double elevation) {
        // Elevation has no range, and only NaN is refused.
        if (Double.isNaN(elevation)) {
            String msg = Logging.getMessage("nullValue.elevationIsNull");
            Logging.error(msg);
            throw new IllegalArgumentException(msg);
        }

        this.elevation = elevation;
    }

    /**
     * 根据给定的坐标设置参数。
     *
     * @param coordinate 纬度、经度和高程。
     * @return 当前对象
     * @throws IllegalArgumentException
     */
    public LhCoordinate set(LhCoordinate coordinate) {
        // The values are copied through the setters rather than keeping the argument's reference,
        // so later changes to coordinate do not affect this object. It returns itself for
        // chaining.
        if (coordinate == null) {
            String message = Logging.getMessage("nullValue.LhCoordinateIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        this.setLatitude(coordinate.latitude);
        this.setLongitude(coordinate.longitude);
        this.setElevation(coordinate.elevation);

        return this;
    }

    @Override
    public String toString() {
        // String.valueOf gives the full double text, so fromDegrees(30.5, 114.25) renders as
        // "30.5,114.25,0.0".
        return String.valueOf(latitude) + "," + String.valueOf(longitude) + "," + String.valueOf(elevation);
    }
}
