/*
 * Bundles the settings for drawing a circle on a map: centre as a WgsLocation, radius, stroke and
 * fill colours, stroke width, and whether to zoom to it with an offset. Each setter returns this,
 * so options are built in one chained expression.
 */
package com.belrania.develop.map.mode;

public class RangeOptions {

    /**
     * 圆心坐标
     */
    private WgsLocation center;

    /**
     * 半径
     */
    private double      radius;

    /**
     * 边线颜色，ARGB
     */
    private int         strokeColor;

    /**
     * 边线宽度
     */
    private float       strokeWidth;

    /**
     * 填充颜色，ARGB
     */
    private int         fillColor;

    /**
     * 是否添加之后缩放地图
     */
    private boolean     zoom;

    /**
     * 地图缩放比例偏移，仅在zoom=true的情况下有效
     */
    private double      zoomOffset;

    public WgsLocation getCenter() {
        return center;
    }

    public RangeOptions setCenter(WgsLocation center) {
        this.center = center;
        return this;
    }

    /**
     * No unit is set or checked here; the value is handed over as given.
     */
    public double getRadius() {
        return radius;
    }

    public RangeOptions setRadius(double radius) {
        this.radius = radius;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public RangeOptions setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public RangeOptions setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    /**
     * An unset colour stays 0, which as ARGB is fully transparent.
     */
    public int getFillColor() {
        return fillColor;
    }

    public RangeOptions setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    /**
     * Defaults to false, as the other unset numbers default to 0.
     */
    public boolean isZoom() {
        return zoom;
    }

    public RangeOptions setZoom(boolean zoom) {
        this.zoom = zoom;
        return this;
    }

    public double getZoomOffset() {
        return zoomOffset;
    }

    public RangeOptions setZoomOffset(double zoomOffset) {
        this.zoomOffset = zoomOffset;
        return this;
    }
}
