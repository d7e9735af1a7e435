/*
 * Abstract base for a map engine: subclasses implement lifecycle, view attachment, layers, camera
 * and drawing, while this class holds one listener and passes map events to it. Subclasses call
 * scopeChanged, centerChanged and touchPoint when the view moves or is tapped, and each does
 * nothing if no listener is set. touchPoint converts the screen point with the subclass's toPoint
 * and sends it with getCurrentPoints, after dropping taps that come too soon after the last
 * accepted one.
 */
package com.belrania.develop.map.base;

import android.graphics.Point;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.lh.features.LhCoordinate;
import com.belrania.develop.map.mode.CircleOptions;
import com.belrania.develop.map.mode.MapDotGroup;
import com.belrania.develop.map.mode.MapDotPoint;
import com.belrania.develop.map.mode.MapScope;
import com.belrania.develop.map.mode.MapTrack;
import com.belrania.develop.map.mode.RangeOptions;
import com.belrania.develop.map.mode.WgsLocation;

import java.util.List;

public abstract class BaseAIMap {

    /**
     * Set through setListener; it may be null, and then the event methods below do nothing.
     */
    public OnMapListener mListener;

    public abstract void onResume();

    public abstract void onPause();

    public abstract void release();

    public BaseAIMap setListener(OnMapListener listener) {
        this.mListener = listener;
        return this;
    }

    public abstract void attachedToView(final FrameLayout mapLayout);

    public abstract void removeFromView(final FrameLayout parentView);

    public abstract void setEysDistance(double maxFov);

    public abstract void showTiledImageLayer(String layerId);

    public abstract void setShowRoadLayer(boolean showRoadTiledLayer);

    public abstract void changeLayer();

    public abstract void setEyeDistance(List<WgsLocation> jsonArray, double scale);

    /**
     * 将屏幕点转为经纬度
     */
    public abstract WgsLocation toPoint(Point point);

    public abstract Point getCenterPoint();

    public abstract double getEyeDistance();

    public abstract MapScope getViewScope(Point activityRightBottomPoint, Point activityLeftTopPoint);

    public abstract MapScope getViewScope();

    /**
     * 设置中心点
     *
     * @param location 中心点经纬度
     * @param fov      视角scale
     * @param eys      视距scale
     */
    public abstract void setCenter(WgsLocation location, double fov, double eys);

    protected final void scopeChanged() {
        if (mListener != null) {
            mListener.onMapScopeChanged();
        }
    }

    protected final void centerChanged() {
        if (mListener != null) {
            mListener.onMapCenterChanged();
        }
    }

    /**
     * Milliseconds of the last accepted tap; it starts at 0, so the first tap always passes.
     */
    private long mClickTime; // 最后一次点击时间
    protected void touchPoint(Point touchPoint) {
        long time = System.currentTimeMillis();
        // A tap less than 600 ms after the last accepted one is dropped and does not reset the
        // timer; for example taps at 1000, 1400 and 1700 ms let only the first and third through.
        if (time - mClickTime < 600) {
            return;
        }
        // Recorded before the listener check, so taps are throttled even when no listener is set.
        mClickTime = time;
        if (mListener != null) {
            // getCurrentPoints is generic, so the cast to a raw List fixes its type for the
            // listener's selected list.
            mListener.onMapTouchPoint(toPoint(touchPoint), (List) getCurrentPoints());
        }
    }

    public abstract <T>T getCurrentPoints();

    public abstract void setCurrentPosition(MapDotPoint mapPoint);

    public abstract void writeLastTrackPoint(MapTrack mapTrack);

    public abstract void writeGroup(List<MapDotGroup> groups);

    public abstract void writeTrack(MapTrack mapTrack);

    public abstract void writePoint(MapDotPoint mapPoint);

    /**
     * 设置地图中心位置
     *
     * @param centerLocation 中心点地理位置
     * @param eyeScale       视距
     * @param animation      是否做动画
     */
    public abstract void setCenter(WgsLocation centerLocation, double eyeScale, double fovScale, boolean animation);

    /**
     * 获取中心点地理位置
     *
     * @return 中心点地理位置
     */
    public abstract WgsLocation centerLocation();

    public abstract RectF getRectF(WgsLocation wgsLocation, int radius);

    public abstract void addCircle(CircleOptions options);

    public abstract void drawRange(RangeOptions options);

    public abstract void drawAllLine(List<List<LhCoordinate>> points, boolean dotted);
}
