/*
 * Holds settings for a circle with a WGS-84 center, stroke, fill and zoom options. Each setter
 * stores its value and returns this, so calls can be chained. Unset fields keep Java defaults:
 * center is null, the numbers are 0 and zoom is false.
 */
package com.belrania.develop.map.mode;

public class CircleOptions {

    /**
     * 中心点
     */
    private WgsLocation center;
    /**
     * 半径
     */
    private double radius;
    /**
     * 边颜色
     */
    private int strokeColor;
    /**
     * 边线宽
     */
    private float strokeWidth;
    /**
     * 填充颜色
     */
    private int fillColor;
    /**
     * 是否自动缩放
     */
    private boolean zoom;
    /**
     * 缩放量
     */
    private double zoomOffset;

    public WgsLocation getCenter() {
        return center;
    }

    /**
     * Stores the reference as given, so later changes to that WgsLocation object show up through
     * getCenter.
     */
    public CircleOptions setCenter(WgsLocation center) {
        this.center = center;
        return this;
    }

    public double getRadius() {
        return radius;
    }

    public CircleOptions setRadius(double radius) {
        this.radius = radius;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public CircleOptions setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public CircleOptions setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public int getFillColor() {
        return fillColor;
    }

    public CircleOptions setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public boolean isZoom() {
        return zoom;
    }

    public CircleOptions setZoom(boolean zoom) {
        this.zoom = zoom;
        return this;
    }

    public double getZoomOffset() {
        return zoomOffset;
    }

    /**
     * Stored separately from zoom; nothing here ties the offset to whether zoom is set.
     */
    public CircleOptions setZoomOffset(double zoomOffset) {
        this.zoomOffset = zoomOffset;
        return this;
    }
}
