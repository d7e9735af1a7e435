/*
 * Adapts an LhEarthSurfaceView globe to the BaseAIMap interface. A subclass supplies the layout
 * and the earth view id, attachedToView puts that view in a parent, installs touch handling and
 * applies the base layer named by MapParams.mapLayer(). The drawing methods create named overlay
 * layers on first use (dot, track or line, range, location and one per group name), clear or
 * append features, then call redraw. Every position passes through coordinateFromWgs84 or
 * wgs84FromCoordinate, which choose GCJ-02 or plain WGS84 by the same layer key. attachedToView
 * has to run before the drawing and camera calls, since most of them use mLhEarth without a null
 * check.
 */
package com.belrania.develop.map.lh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.collection.ArrayMap;

import com.lh.LhEarthSurfaceView;
import com.lh.features.LhCoordinate;
import com.lh.features.LhFeature;
import com.lh.features.renderable.LhPointPlacemark;
import com.lh.features.renderable.LhSurfaceCircle;
import com.lh.features.renderable.LhSurfacePolyline;
import com.lh.layers.LhClusterLayer;
import com.lh.layers.LhLayer;
import com.lh.layers.LhWMSTiledImageLayer;
import com.belrania.develop.map.base.BaseAIMap;
import com.belrania.develop.map.base.MapConstant;
import com.belrania.develop.map.base.MapParams;
import com.belrania.develop.map.mode.CircleOptions;
import com.belrania.develop.map.mode.GcjLocation;
import com.belrania.develop.map.mode.MapDotGroup;
import com.belrania.develop.map.mode.MapDotPoint;
import com.belrania.develop.map.mode.MapScope;
import com.belrania.develop.map.mode.MapTrack;
import com.belrania.develop.map.mode.MapTrackSection;
import com.belrania.develop.map.mode.RangeOptions;
import com.belrania.develop.map.mode.TrackPoint;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.develop.map.util.GaussCoordinateUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class LhMap extends BaseAIMap {
    private static final String TAG = "LhMap";
    /**
     * Switches and configures the base map layers on the earth view for a given layer key.
     */
    private MapLayerHelper mLayerHelper = new MapLayerHelper();
    /**
     * Set by attachedToView from the inflated view and cleared to null by release.
     */
    protected LhEarthSurfaceView mLhEarth;
    /**
     * removeMapLayer takes these layers off the earth view and then empties the list.
     */
    private List<LhLayer> mMapLayers = new ArrayList<>();
    /**
     * Overlay layers for writeGroup, keyed by group layer name; each entry is either an
     * LhClusterLayer or a plain LhLayer, depending on the group's cluster flag.
     */
    private ArrayMap<String, LhLayer> mMaskLayers = new ArrayMap<>();

    /**
     * Holds the single current-position marker; created by getLocationLayer.
     */
    private LhLayer mLocationLayer = null;

    private View mMapView;

    /**
     * A new listener and input handler pair is built on every attachedToView.
     */
    private TouchListener mTouchListener;

    private LhMapTouch mTouch;

    /**
     * Layer named "dot" that holds the one point written by writePoint.
     */
    private LhLayer mRecorderLayer = null;

    /**
     * Shared by writeTrack, writeLastTrackPoint and drawAllLine; it is named "track" or "line"
     * depending on which method creates it first.
     */
    private LhLayer mTrackLayer = null;

    /**
     * Holds the rectangles from drawRange and the circle from addCircle.
     */
    private LhLayer mRangeLayer = null;

    /**
     * Begin and end markers of the section being measured, kept so the next live update can remove
     * them; weak references do not keep a marker alive once its layer drops it.
     */
    private WeakReference<LhPointPlacemark> mDrawingBegin = null;

    private WeakReference<LhPointPlacemark> mDrawingEnd = null;

    private WeakReference<LhSurfacePolyline> mDrawingLine = null;

    /**
     * Used only by release, which drops any pending callbacks and messages.
     */
    private Handler mHandler = new Handler();

    /**
     * 测量结果绘制图层的最后一个点位
     */

    private LhCoordinate mStartLocation = null;

    /**
     * The current WMS overlay; each showTiledImageLayer call replaces it.
     */
    private LhWMSTiledImageLayer mTiledImageLayer;

    @Override
    public void onResume() {
        // The null check lets lifecycle calls arrive before attachedToView or after release
        // without failing.
        if (mLhEarth != null) {
            mLhEarth.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mLhEarth != null) {
            mLhEarth.onPause();
        }
    }

    @Override
    public void attachedToView(FrameLayout parent) {
        // The view is inflated once and reused across attaches, so the same earth view keeps its
        // state when moved between parents.
        if (mMapView == null) {
            mMapView = loadView(parent.getContext());
        }
        // A View can have only one parent, so it is detached from any earlier parent first;
        // addView would throw IllegalStateException otherwise.
        ViewGroup viewGroup = (ViewGroup) mMapView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mMapView);
        }
        // The earth view is looked up again on each attach because release sets it to null while a
        // later attach may inflate a new view.
        mLhEarth = mMapView.findViewById(earthId());
        parent.addView(mMapView);

        mTouchListener = new TouchListener();
        mTouch = new LhMapTouch(mLhEarth.getContext(), mTouchListener);
        mLhEarth.setInputHandler(mTouch);
        // Applies the base layer for the current MapParams key to the freshly attached earth view.
        changeLayer();
    }

    @Override
    public void removeFromView(FrameLayout parent) {
        // Nothing has been attached yet, so there is nothing to remove.
        if (parent == null || mMapView == null) {
            return;
        }
        // Removes every layer from the earth view and forgets the overlay layers so they are recreated on next use.
        mLhEarth.getLayers().removeAll();
        mLocationLayer = null;
        mRecorderLayer = null;
        mTrackLayer = null;
        mRangeLayer = null;
        mMaskLayers.clear();
        // The view and mLhEarth are kept, so a later attachedToView can reuse them; only the
        // overlay layer references are reset.
        parent.removeViewInLayout(mMapView);
    }

    @Override
    public void release() {
        // Drops every pending callback and message on this handler.
        mHandler.removeCallbacksAndMessages(null);
        if (mMapView != null) {
            ViewGroup viewGroup = (ViewGroup) mMapView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mMapView);
            }
            // Layers are removed while mLhEarth is still set; after the two nulls below,
            // attachedToView has to inflate a new view.
            mLhEarth.getLayers().removeAll();
        }
        mMapView = null;
        mLhEarth = null;
    }

    @Override
    public void changeLayer() {
        // Uses the same key that the coordinate conversion reads, so points drawn after a switch
        // are converted for the new base layer.
        mLayerHelper.switchLayer(mLhEarth, MapParams.mapLayer());
    }

    @Override
    public void setShowRoadLayer(boolean visible) {
        mLayerHelper.setShowRoadLayer(mLhEarth, MapParams.mapLayer(), visible);
    }

    protected abstract View loadView(Context context);

    protected abstract int earthId();

    /**
     * 获取当前视野
     *
     * @return 当前视野
     */
    @Override
    public MapScope getViewScope() {
        // The measured pixel size of the map view gives the screen corners that are projected
        // below.
        int width = mMapView.getMeasuredWidth();
        int height = mMapView.getMeasuredHeight();
        double minLat = 0;
        double maxLat = 0;
        double minLon = 0;
        double maxLon = 0;
        // The corners are sampled only when the eye distance is below 2,700,000; farther out, all
        // four bounds stay 0 and the scope carries only the eye distance.
        if (mLhEarth.getEyeDistance() < 2700000) {
            // All four screen corners are projected because, with rotation, any corner can be the
            // extreme one; for example, rotated by 180 degrees, the top-left pixel lands at the
            // south-east edge, so min and max are taken over all four.
            WgsLocation widthStartLocalLoc = wgs84FromCoordinate(mLhEarth.computeLhCoordinateFromXY(0, 0));
            WgsLocation widthEndLocalLoc = wgs84FromCoordinate(mLhEarth.computeLhCoordinateFromXY(width, 0));
            WgsLocation heightStartLocalLoc = wgs84FromCoordinate(mLhEarth.computeLhCoordinateFromXY(0, height));
            WgsLocation heightEndLocalLoc = wgs84FromCoordinate(mLhEarth.computeLhCoordinateFromXY(width, height));
            minLat = Math.min(heightEndLocalLoc.getLatitude(),
                    Math.min(heightStartLocalLoc.getLatitude(),
                            Math.min(widthEndLocalLoc.getLatitude(), widthStartLocalLoc.getLatitude())));
            maxLat = Math.max(heightEndLocalLoc.getLatitude(),
                    Math.max(heightStartLocalLoc.getLatitude(),
                            Math.max(widthEndLocalLoc.getLatitude(), widthStartLocalLoc.getLatitude())));
            minLon = Math.min(heightEndLocalLoc.getLongitude(),
                    Math.min(heightStartLocalLoc.getLongitude(),
                            Math.min(widthEndLocalLoc.getLongitude(), widthStartLocalLoc.getLongitude())));
            maxLon = Math.max(heightEndLocalLoc.getLongitude(),
                    Math.max(heightStartLocalLoc.getLongitude(),
                            Math.max(widthEndLocalLoc.getLongitude(), widthStartLocalLoc.getLongitude())));
        }
        // Bounds are WGS84 degrees after the inverse conversion, with the current eye distance
        // attached.
        MapScope mapScope = new MapScope(minLat, maxLat, minLon, maxLon, mLhEarth.getEyeDistance());
        Log.i("customer-map", "位置width = " + width + " height=" + height + "\n" +
                "经纬度信息 minLat=" + minLat + "  maxLat =" + maxLat + "\n" +
                "minLon=" + minLon + " maxLon=" + maxLon);
        Log.i("customer-map", "视野高度=" + mLhEarth.getEyeDistance());
        return mapScope;
    }

    /**
     * 显示多个位置点标注
     *
     * @param groups 位置点
     */
    @Override
    public void writeGroup(List<MapDotGroup> groups) {
        // Every mask layer is emptied but kept on the earth view and in the map, so each call
        // fully replaces the groups shown.
        for (LhLayer layer : mMaskLayers.values()) {
            layer.removeAllFeatures();
        }
        // An empty or null list still redraws, so the cleared layers disappear from the screen.
        if (groups == null || groups.size() == 0) {
            redraw();
            return;
        }
        for (MapDotGroup group : groups) {
            String layerName = group.getLayerName();
            // A stored layer is reused only if its kind matches the group's cluster flag;
            // otherwise addMaskLayer builds a new layer and replaces the map entry under the same
            // name.
            LhLayer lhLayer = mMaskLayers.get(layerName);
            if (group.isCluster()) {
                if (!(lhLayer instanceof LhClusterLayer)) {
                    lhLayer = addMaskLayer(group.isCluster(), layerName);
                }
            } else {
                if (lhLayer == null || lhLayer instanceof LhClusterLayer) {
                    lhLayer = addMaskLayer(group.isCluster(), layerName);
                }
            }
            // A group with no points still gets its layer, but nothing is drawn into it.
            if (group.getPoints().size() == 0) {
                continue;
            }
            // At point level, each point becomes its own placemark whose data is a one-element
            // list holding that point's data.
            if (group.getLevel() == MapConstant.MAP_LEVEL_POINT) {
                for (MapDotPoint point : group.getPoints()) {
                    List<Object> objects = new ArrayList<>(1);
                    objects.add(point.getData());
                    drawPoint(point, lhLayer, objects);
                }
            } else {
                // For an aggregated group, a single placemark is drawn at the first point, and the
                // group's non-empty icon or non-zero icon id is written onto that point object
                // before drawing.
                MapDotPoint mapDotPoint = group.getPoints().get(0);
                if (!TextUtils.isEmpty(group.getIcon())) {
                    mapDotPoint.setIcon(group.getIcon());
                }
                if (group.getIconId() != 0) {
                    mapDotPoint.setIconId(group.getIconId());
                }
                // The whole group's data list is attached, so a tap on the aggregate returns every
                // item it stands for.
                drawPoint(mapDotPoint, lhLayer, group.getData());
            }
        }
        redraw();
    }

    private LhLayer addMaskLayer(boolean cluster, String layerName) {
        LhLayer lhLayer;
        if (cluster) {
            // Cluster layers hold the same placemarks as plain layers; the choice only depends on
            // the group's cluster flag.
            lhLayer = new LhClusterLayer(mLhEarth);
        } else {
            lhLayer = new LhLayer(mLhEarth);
        }

        lhLayer.setName(layerName);
        // Pickable so that getCurrentPoints can find its placemarks at the touch position.
        lhLayer.setPickable(true);
        mLhEarth.getLayers().add(lhLayer);
        mMaskLayers.put(layerName, lhLayer);
        return lhLayer;
    }

    /**
     * 添加蒙层
     *
     * @param point     蒙层坐标信息
     * @param radius    半径（米）
     */
    public void addMask(MapDotPoint point, String radius) {

    }

    /**
     * 显示单点标注
     *
     * @param point 位置点
     */
    @Override
    public void writePoint(MapDotPoint point) {
        // The "dot" layer is made on first use and is pickable, so the point can be found under a
        // touch.
        if (mRecorderLayer == null) {
            mRecorderLayer = new LhLayer(mLhEarth);
            mRecorderLayer.setName("dot");
            mLhEarth.getLayers().add(mRecorderLayer);
            mRecorderLayer.setPickable(true);
        }
        // Cleared on every call, so at most one point is shown; a null point only clears it.
        mRecorderLayer.removeAllFeatures();
        if (point == null) {
            return;
        }
        // The point's data goes into a one-element list, the same form writeGroup uses at point
        // level.
        List<Object> objects = new ArrayList<>(1);
        objects.add(point.getData());
        drawPoint(point, mRecorderLayer, objects);
        redraw();
    }

    /**
     * 绘制所有轨迹
     *
     * @param track 轨迹信息
     */
    @Override
    public void writeTrack(MapTrack track) {
        // Track features are not pickable, so touches do not resolve to track lines or markers.
        if (mTrackLayer == null) {
            mTrackLayer = new LhLayer(mLhEarth);
            mTrackLayer.setName("track");
            mLhEarth.getLayers().add(mTrackLayer);
            mTrackLayer.setPickable(false);
        }
        // The whole layer is cleared, including the live markers that writeLastTrackPoint tracks.
        mTrackLayer.removeAllFeatures();
        if (track == null || track.getSections() == null || track.getSections().size() == 0) {
            return;
        }
        // Resetting the shared end point means the first section gets no dashed lead-in; after
        // that, each section with two or more points links its first point back to the end of the
        // previous such section.
        mStartLocation = null;
        for (MapTrackSection section : track.getSections()) {
            drawLine(section, mTrackLayer, false);
        }
        redraw();
    }

    /**
     * 绘制正在测量的轨迹
     *
     * @param track 轨迹信息
     */
    @Override
    public void writeLastTrackPoint(MapTrack track) {
        // Unlike writeTrack, the layer is not cleared, so the current section is added on top of
        // what is already drawn.
        if (mTrackLayer == null) {
            mTrackLayer = new LhLayer(mLhEarth);
            mTrackLayer.setName("track");
            mLhEarth.getLayers().add(mTrackLayer);
            mTrackLayer.setPickable(false);
        }
        if (track == null || track.getCurrentSection() == null) {
            return;
        }
        // mStartLocation keeps its value from earlier calls, so a dashed segment joins the
        // previous end to this section's start.
        drawLine(track.getCurrentSection(), mTrackLayer, true);
        redraw();
    }

    /**
     * 设置中心点
     *
     * @param location 中心点信息
     * @param scope    视野高度
     * @param oblique  旋转角
     */
    @Override
    public void setCenter(WgsLocation location, double scope, double oblique) {
        // Plain centering without the fly animation.
        setCenter(location, scope, oblique, false);
    }

    /**
     * 移动中心点
     *
     * @param location 中心点信息
     * @param scope    视野高度
     * @param oblique  旋转角
     * @param fly      是否飞行
     */
    @Override
    public void setCenter(WgsLocation location, double scope, double oblique, boolean fly) {
        // The location is converted to the coordinate system of the current base layer before it
        // reaches the globe.
        LhCoordinate coordinate = coordinateFromWgs84(new WgsLocation(location.getLatitude(), location.getLongitude(), location.getAltitude()));
        if (fly) {
            // In fly mode only the coordinate and the eye distance go to the globe; oblique is not
            // applied.
            mLhEarth.startFly(coordinate, scope);
        } else {
            // Without flying, the camera is set directly: distance, target, zero tilt and
            // elevation, then rotation to oblique.
            mLhEarth.setEyeDistance(scope);
            mLhEarth.setLookAtLhCoordinate(coordinate);
            mLhEarth.setTilt(0);
            mLhEarth.setElevation(0);
            mLhEarth.setRotateAngle(oblique);
        }
        redraw();
    }

    /**
     * 调整视野高度
     *
     * @param eysDistance 视野高度
     */
    @Override
    public void setEysDistance(double eysDistance) {
        coordinateFromWgs84(centerLocation());
        // Only the eye distance changes; the look-at coordinate stays where it was.
        mLhEarth.setEyeDistance(eysDistance);
        redraw();
    }

    @Override
    public void setEyeDistance(List<WgsLocation> locations, double otherSmallDistance) {
        // With no locations the camera is left unchanged.
        if (locations == null || locations.isEmpty()) {
            return;
        }
        List<LhCoordinate> points = new ArrayList<>(locations.size());
        // Bounds start at the opposite extremes, so the first location sets both the minimum and
        // the maximum.
        double minLatitude = 90.0D;
        double minLongitude = 180.0D;
        double maxLatitude = -90.0D;
        double maxLongitude = -180.0D;
        for (WgsLocation wgsLocation : locations) {
            LhCoordinate coordinate = coordinateFromWgs84(wgsLocation);
            points.add(coordinate);
            double latitude = wgsLocation.getLatitude();
            double longitude = wgsLocation.getLongitude();
            minLatitude = Math.min(minLatitude, latitude);
            minLongitude = Math.min(minLongitude, longitude);
            maxLatitude = Math.max(maxLatitude, latitude);
            maxLongitude = Math.max(maxLongitude, longitude);
        }

        // The zoom is fitted to the converted points, while the center below comes from the WGS84
        // bounding box.
        double zoomValue = mLhEarth.getViewExtentZoomValue(points);
        // The center is the midpoint of the box; for example, latitudes 30 and 32 with longitudes
        // 120 and 121 give a center at 31, 120.5, which is then converted like any other point.
        LhCoordinate center = coordinateFromWgs84(new WgsLocation((minLatitude + maxLatitude) / 2.0, (minLongitude + maxLongitude) / 2.0, 0));
        mLhEarth.setLookAtLhCoordinate(center);
        // otherSmallDistance is added as extra margin on top of the fitted distance.
        mLhEarth.setEyeDistance(zoomValue + otherSmallDistance);
        redraw();
    }

    /**
     * 设置初始位置
     *
     * @param dotPoint 位置点
     */
    @Override
    public void setCurrentPosition(MapDotPoint dotPoint) {
        if (dotPoint == null) {
            return;
        }
        // getLocationLayer clears its layer first, so only this one position marker is shown; no
        // data list is attached to it.
        drawPoint(dotPoint, getLocationLayer(), null);
        redraw();
    }

    /**
     * 获取中心点上下左右缩放范围内的经纬度
     *
     * @param latLng 中心点
     * @param zoom   缩放范围 （像素值）
     * @return 矩形经纬度（线）
     */
    @Override
    public RectF getRectF(WgsLocation latLng, int zoom) {
        try {
            // The center is converted to the base layer's system before asking the globe for the
            // extent around it.
            LhCoordinate coordinate = coordinateFromWgs84(latLng);
            if (coordinate == null) {
                return null;
            }
            // The extent's sides are read as degrees: top and bottom go in as the first argument
            // of fromDegrees, left and right as the second, before converting back to WGS84.
            RectF screenRectF = mLhEarth.getPointExtent(coordinate, zoom);
            if (screenRectF == null) {
                return null;
            }
            WgsLocation leftTop = wgs84FromCoordinate(LhCoordinate.fromDegrees(screenRectF.top, screenRectF.left));
            WgsLocation rightBottom = wgs84FromCoordinate(LhCoordinate.fromDegrees(screenRectF.bottom, screenRectF.right));
            // The result uses left and right for longitude and top and bottom for latitude.
            return new RectF((float) leftTop.getLongitude(), (float) leftTop.getLatitude(),
                    (float) rightBottom.getLongitude(), (float) rightBottom.getLatitude());
        } catch (Throwable e) {
            // Any failure, including errors, is logged and turns into a null result.
            Log.w(TAG, "getRectF", e);
        }
        return null;
    }

    @Override
    public List<Object> getCurrentPoints() {
        // Reads the feature at the globe's current position; onMapTouchDown sets the globe's pick
        // point.
        LhFeature feature = mLhEarth.getLhFeatureAtCurrentPosition();
        Log.i(TAG, "" + feature);
        if (feature == null) {
            return null;
        }
        Log.i(TAG, "" + feature.getEntries());
        // Returns the list drawPoint stored under map_dot_data: one item for a point-level dot, or
        // the group's whole data list for an aggregate.
        return (List<Object>) feature.getValue("map_dot_data");
    }

    @Override
    public MapScope getViewScope(Point start, Point end) {
        if (mLhEarth == null) {
            return null;
        }
        // The two screen points are projected and converted to WGS84.
        WgsLocation startWgsLocation = wgs84FromCoordinate(mLhEarth.computeLhCoordinateFromXY(start.x, start.y));
        WgsLocation endWgsLocation = wgs84FromCoordinate(mLhEarth.computeLhCoordinateFromXY(end.x, end.y));
        // No sorting is done: start fills the first latitude and longitude slots, end fills the
        // second, and the eye distance is 0.
        return new MapScope(startWgsLocation.getLatitude(), endWgsLocation.getLatitude(),
                startWgsLocation.getLongitude(), endWgsLocation.getLongitude(), 0);
    }

    @Override
    public Point getCenterPoint() {
        // Screen position of the globe's look-at coordinate.
        return mLhEarth.computeXYFromCoordinate(mLhEarth.getLookAtLhCoordinate());
    }

    @Override
    public void drawRange(RangeOptions options) {
        // 传入的为半径，计算出矩形的四个点
        if (mLhEarth == null) {
            return;
        }
        // setZoom returns the closed rectangle outline and fits the camera to it first when the
        // options ask for zoom.
        List<LhCoordinate> points = setZoom(options.getCenter(), options.getRadius(), options.isZoom(), options.getZoomOffset());
        LhSurfacePolyline polyline = new LhSurfacePolyline(mLhEarth, points);
        polyline.setLineColor(options.getStrokeColor());
        polyline.setLineWidth(options.getStrokeWidth());
        polyline.setLineOpacity(1.0);
        // The range layer is not cleared here, so successive ranges stack until addCircle clears
        // it.
        getRangeLayer().addFeature(polyline);
        redraw();
    }

    @Override
    public void addCircle(CircleOptions options) {
        // 传入的为半径，计算出矩形的四个点
        if (mLhEarth == null) {
            return;
        }
        // The rectangle is used only for the optional zoom fit; the circle itself uses the center
        // and radius directly.
        setZoom(options.getCenter(), options.getRadius(), options.isZoom(), options.getZoomOffset());
        LhSurfaceCircle surfaceCircle = new LhSurfaceCircle(mLhEarth, coordinateFromWgs84(options.getCenter()), options.getRadius());
        surfaceCircle.setOutLineColor(options.getStrokeColor());
        surfaceCircle.setOutLineWidth(options.getStrokeWidth());
        surfaceCircle.setOutLineOpacity(1.0);
        surfaceCircle.setInteriorColor(options.getFillColor());
        surfaceCircle.setInteriorOpacity(1.0);
        // Replaces every range feature, including any rectangles added by drawRange.
        getRangeLayer().removeAllFeatures();
        getRangeLayer().addFeature(surfaceCircle);
        redraw();
    }

    /**
     * Created on first use and added once to the earth view; synchronized so concurrent first
     * calls do not add two layers.
     */
    private synchronized LhLayer getRangeLayer() {
        if (mRangeLayer == null) {
            mRangeLayer = new LhLayer(mLhEarth);
            mRangeLayer.setName("range");
            mLhEarth.getLayers().add(mRangeLayer);
        }
        return mRangeLayer;
    }

    private List<LhCoordinate> setZoom(WgsLocation center, double radius, boolean lock, double zoomOffset) {
        double longitude = center.getLongitude();
        double latitude = center.getLatitude();
        // Four points are computed at angles 315, 45, 135 and 225 from the center with the given
        // radius, named as the rectangle's corners in clockwise order.
        WgsLocation leftTop = GaussCoordinateUtil.getLonAndLat(longitude, latitude, 315, radius);
        WgsLocation rightTop = GaussCoordinateUtil.getLonAndLat(longitude, latitude, 45, radius);
        WgsLocation rightBottom = GaussCoordinateUtil.getLonAndLat(longitude, latitude, 135, radius);
        WgsLocation leftBottom = GaussCoordinateUtil.getLonAndLat(longitude, latitude, 225, radius);
        List<LhCoordinate> points = new ArrayList<>();
        points.add(coordinateFromWgs84(leftTop));
        points.add(coordinateFromWgs84(rightTop));
        points.add(coordinateFromWgs84(rightBottom));
        points.add(coordinateFromWgs84(leftBottom));
        // Repeating the first corner closes the outline when it is drawn as a polyline.
        points.add(coordinateFromWgs84(leftTop));
        // When lock is set, the camera distance is fitted to the rectangle plus zoomOffset; a
        // failure is logged and the points are still returned.
        if (lock) {
            try {
                double zoomValue = mLhEarth.getViewExtentZoomValue(points);
                mLhEarth.setEyeDistance(zoomValue + zoomOffset);
            } catch (Exception e) {
                Log.w(TAG, "setZoom", e);
            }
        }
        return points;
    }

    @Override
    public void drawAllLine(List<List<LhCoordinate>> points, boolean dotted) {
        if (mLhEarth == null) {
            return;
        }
        // If writeTrack has not made the layer yet, it is created here under the name "line" and
        // shared with the track methods afterwards.
        if (mTrackLayer == null) {
            mTrackLayer = new LhLayer(mLhEarth);
            mTrackLayer.setName("line");
            mLhEarth.getLayers().add(mTrackLayer);
        }
        // Clears any earlier lines, including track sections drawn by writeTrack.
        mTrackLayer.removeAllFeatures();
        // Each list is drawn as a solid line. With dotted true and more than one list, a dashed
        // segment links the end of the previous list of two or more points to the start of the
        // next one.
        int size = points == null ? 0 : points.size();
        // For example, lists [a1,a2], [b1], [c1,c2] with dotted true give a dashed link a2 to c1;
        // b1 has a single point, so it neither connects nor updates lastCoordinate.
        LhCoordinate lastCoordinate = null;
        if (size > 0) {
            for (List<LhCoordinate> coordinates : points) {
                // 实线
                drawSolidLine(coordinates, mTrackLayer);
                if (dotted) {
                    // 虚线
                    int s = coordinates == null ? 0 : coordinates.size();
                    if (s > 1) {
                        if (size > 1) {
                            if (lastCoordinate != null) {
                                List<LhCoordinate> dotLineCoordinates = new ArrayList<>(2);
                                dotLineCoordinates.add(lastCoordinate);
                                dotLineCoordinates.add(coordinates.get(0));
                                drawDotLine(dotLineCoordinates, mTrackLayer);
                            }
                            lastCoordinate = coordinates.get(coordinates.size() - 1);
                        }
                    }
                }
            }
        }
        redraw();
    }

    private void drawSolidLine(List<LhCoordinate> points, LhLayer layer) {
        LhSurfacePolyline polyline = new LhSurfacePolyline(mLhEarth, points);
        // Solid and dashed lines share the same green, width 12 and full opacity.
        polyline.setLineColor(Color.parseColor("#30CA00"));
        polyline.setLineWidth(12);
        polyline.setLineOpacity(1.0);
        layer.addFeature(polyline);
    }

    private void drawDotLine(List<LhCoordinate> points, LhLayer layer) {
        LhSurfacePolyline polyline = new LhSurfacePolyline(mLhEarth, points);
        // A dashed line is drawn with 10 dashes regardless of its length.
        polyline.setDotLine(true);
        polyline.setDotCount(10);
        polyline.setLineColor(Color.parseColor("#30CA00"));
        polyline.setLineWidth(12);
        polyline.setLineOpacity(1.0);
        layer.addFeature(polyline);
    }

    private void drawPoint(MapDotPoint point, LhLayer layer, List<Object> data) {
        // The point is converted for the current base layer before the placemark is placed.
        LhCoordinate coordinate = coordinateFromWgs84(point);
        LhPointPlacemark placemark = new LhPointPlacemark(mLhEarth, coordinate);
        placemark.setLabelText(point.getTitle());
        if (point.getIcon() != null) {
            placemark.setImagePath(point.getIcon());
        }
        // A non-zero icon id is read as a string resource and overrides any icon path set just
        // above.
        if (point.getIconId() > 0) {
            placemark.setImagePath(mLhEarth.getContext().getString(point.getIconId()));
        }
        // Data is stored under the key that getCurrentPoints reads back after a touch.
        if (data != null) {
            placemark.setValue("map_dot_data", data);
        }
        // A zero font size or zero color keeps the placemark's defaults.
        if (point.getFontSize() > 0) {
            placemark.setLabelFontSize(point.getFontSize());
        }
        if (point.getFontColor() != 0) {
            placemark.setLabelColor(point.getFontColor());
        }
        placemark.setImageInCenter(true);
        placemark.setLabelFontFamily(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        placemark.setLabelBorderColor(Color.parseColor("#55000000"));
        placemark.setLabelInTop(true);
        layer.addFeature(placemark);
    }

    private void drawLine(MapTrackSection section, LhLayer layer, boolean drawing) {
        // A null section draws nothing and leaves mStartLocation unchanged.
        if (section == null) {
            return;
        }
        // 正在测量：替换上一次的起点和终点标注
        if (drawing) {
            List<LhCoordinate> points = new ArrayList<>();
            for (TrackPoint point : section.getPoints()) {
                points.add(coordinateFromWgs84(point));
            }
            // Only sections with two or more points link back to mStartLocation and become the new
            // end point; a one-point section is drawn but leaves the chain as it was.
            if (points.size() > 1) {
                if (mStartLocation != null) {
                    List<LhCoordinate> dotLineCoordinates = new ArrayList<>(2);
                    dotLineCoordinates.add(mStartLocation);
                    dotLineCoordinates.add(points.get(0));
                    drawDotLine(dotLineCoordinates, layer);
                }
                mStartLocation = points.get(points.size() - 1);
            }
            // Solid lines from earlier live updates are not removed; only the begin and end
            // markers are replaced.
            drawSolidLine(points, layer);

            // The previous begin marker is removed only if it is still referenced, so after
            // writeTrack clears the layer the stale reference does no harm.
            if (mDrawingBegin != null && mDrawingBegin.get() != null) {
                layer.removeFeature(mDrawingBegin.get());
            }
            MapDotPoint drawingBegin = section.getBegin();
            LhCoordinate drawingBeginCoordinate = coordinateFromWgs84(drawingBegin);
            LhPointPlacemark beginMark = new LhPointPlacemark(mLhEarth, drawingBeginCoordinate);
            beginMark.setLabelText(drawingBegin.getTitle());
            if (drawingBegin.getIcon() != null) {
                beginMark.setImagePath(drawingBegin.getIcon());
            }
            layer.addFeature(beginMark);
            mDrawingBegin = new WeakReference<>(beginMark);

            if (mDrawingEnd != null && mDrawingEnd.get() != null) {
                layer.removeFeature(mDrawingEnd.get());
            }
            MapDotPoint drawingEnd = section.getEnd();
            LhCoordinate drawingEndCoordinate = coordinateFromWgs84(drawingEnd);
            LhPointPlacemark endMark = new LhPointPlacemark(mLhEarth, drawingEndCoordinate);
            // The end marker gets an empty label, so only the begin marker shows a title.
            endMark.setLabelText("");
            if (drawingEnd.getIcon() != null) {
                endMark.setImagePath(drawingEnd.getIcon());
            }
            layer.addFeature(endMark);
            mDrawingEnd = new WeakReference<>(endMark);
        } else {
            // 已完成的轨迹段
            List<LhCoordinate> points = new ArrayList<>();
            for (TrackPoint point : section.getPoints()) {
                points.add(coordinateFromWgs84(point));
            }
            if (points.size() > 1) {
                if (mStartLocation != null) {
                    List<LhCoordinate> dotLineCoordinates = new ArrayList<>(2);
                    dotLineCoordinates.add(mStartLocation);
                    dotLineCoordinates.add(points.get(0));
                    drawDotLine(dotLineCoordinates, layer);
                }
                mStartLocation = points.get(points.size() - 1);
            }
            drawSolidLine(points, layer);
            // Markers for finished sections are not tracked; writeTrack clears the whole layer
            // before redrawing them.
            MapDotPoint beginPoint = section.getBegin();
            LhCoordinate beginLhCoordinate = coordinateFromWgs84(beginPoint);
            LhPointPlacemark label = new LhPointPlacemark(mLhEarth, beginLhCoordinate);
            label.setLabelText(beginPoint.getTitle());
            if (beginPoint.getIcon() != null) {
                label.setImagePath(beginPoint.getIcon());
            }
            layer.addFeature(label);
            MapDotPoint endPoint = section.getEnd();
            LhCoordinate endLhCoordinate = coordinateFromWgs84(endPoint);
            LhPointPlacemark endLabel = new LhPointPlacemark(mLhEarth, endLhCoordinate);
            endLabel.setLabelText("");
            if (endPoint.getIcon() != null) {
                endLabel.setImagePath(endPoint.getIcon());
            }
            layer.addFeature(endLabel);
        }
    }

    @Override
    public void showTiledImageLayer(String name) {
        // Only one WMS overlay is shown at a time; the earlier one is removed before its
        // replacement is made.
        if (mTiledImageLayer != null) {
            mLhEarth.getLayers().remove(mTiledImageLayer);
        }
        mTiledImageLayer = new LhWMSTiledImageLayer(mLhEarth, "http://geoserver.tiles.example/maps/wms", name);
        // LhLayerList.remove skips hidden layers, so the WMS layer is made removable like the base layers.
        mTiledImageLayer.setHide(false);
        // addLayer adds the layer only if it is not already present, and redraws only in that
        // case.
        addLayer(mTiledImageLayer);
    }

    private void addLayer(LhLayer layer) {
        if (!mLhEarth.getLayers().contains(layer)) {
            mLhEarth.getLayers().add(layer);
            redraw();
        }
    }

    private void removeMapLayer() {
        for (LhLayer mMapLayer : mMapLayers) {
            if (mLhEarth.getLayers().contains(mMapLayer)) {
                mLhEarth.getLayers().remove(mMapLayer);
            }
        }
        mMapLayers.clear();
    }

    /**
     * 获取中心点经纬度信息
     *
     * @return 中心点经纬度信息
     */
    @Override
    public WgsLocation centerLocation() {
        // The look-at coordinate converted back to WGS84 for the current base layer.
        return wgs84FromCoordinate(mLhEarth.getLookAtLhCoordinate());
    }

    public static LhCoordinate coordinateFromWgs84(WgsLocation location) {
        // Both tdt keys use WGS84 as is, while lh_map_Geode, lh_map_google and any other key are
        // shifted to GCJ-02; a null key makes contentEquals throw NullPointerException.
        String mapKey = MapParams.mapLayer();
        return mapKey.contentEquals("lh_map_Geode") ? GcjLocation.fromWgs84(location).to()
                : mapKey.contentEquals("lh_map_google") ? GcjLocation.fromWgs84(location).to()
                : mapKey.contentEquals("lh_map_tdt") ? location.to()
                : mapKey.contentEquals("lh_map_satellite_tdt") ? location.to()
                : GcjLocation.fromWgs84(location).to();
    }

    public static WgsLocation wgs84FromCoordinate(LhCoordinate coordinate) {
        // A null coordinate yields latitude 0 and longitude 0, so callers such as toPoint and
        // getViewScope get that point instead of null.
        if (coordinate == null) {
            return new WgsLocation(0, 0, 0);
        }
        // The inverse of coordinateFromWgs84 over the same keys; the two tables must stay in step
        // so that a round trip returns the starting location.
        String mapKey = MapParams.mapLayer();
        return mapKey.contentEquals("lh_map_Geode") ? WgsLocation.fromGcj02(new GcjLocation(coordinate.getLatitude(), coordinate.getLongitude(), coordinate.getElevation()))
                : mapKey.contentEquals("lh_map_google") ? WgsLocation.fromGcj02(new GcjLocation(coordinate.getLatitude(), coordinate.getLongitude(), coordinate.getElevation()))
                : mapKey.contentEquals("lh_map_tdt") ? new WgsLocation(coordinate.getLatitude(), coordinate.getLongitude(), coordinate.getElevation())
                : mapKey.contentEquals("lh_map_satellite_tdt") ? new WgsLocation(coordinate.getLatitude(), coordinate.getLongitude(), coordinate.getElevation())
                : WgsLocation.fromGcj02(new GcjLocation(coordinate.getLatitude(), coordinate.getLongitude(), coordinate.getElevation()));
    }

    /**
     * 获取视野高度
     *
     * @return 视野高度
     */
    @Override
    public double getEyeDistance() {
        // Before attach or after release, this falls back to the stored MapParams eye distance.
        return mLhEarth == null ? MapParams.eyeDistance() : mLhEarth.getEyeDistance();
    }

    public void redraw() {
        // No null check is done, so this needs an attached earth view.
        mLhEarth.redraw();
    }

    @Override
    public WgsLocation toPoint(Point point) {
        // Converts a screen pixel into a WGS84 location through the current base layer's system.
        return wgs84FromCoordinate(mLhEarth.computeLhCoordinateFromXY(point.x, point.y));
    }

    /**
     * Created on first use, and cleared on every call so callers always start from an empty layer.
     */
    public synchronized LhLayer getLocationLayer() {
        if (mLocationLayer == null) {
            mLocationLayer = new LhLayer(mLhEarth);
            mLocationLayer.setName("定位");
            mLhEarth.getLayers().add(mLocationLayer);
        }
        mLocationLayer.removeAllFeatures();
        return mLocationLayer;
    }

    /**
     * Maps LhMapTouch gestures to the base class hooks: touch down sets the globe's pick point, a
     * single tap up goes to touchPoint, the end of a move to scopeChanged, and ongoing moves to
     * centerChanged.
     */
    private class TouchListener implements OnTouchListener {

        @Override
        public void onMapTouchDown(Point point) {
            mLhEarth.setPickPoint(point);
        }

        @Override
        public void onMapSingUp(Point point) {
            touchPoint(point);
        }

        @Override
        public void onMapMoveUp() {
            scopeChanged();
        }

        @Override
        public void onMapMoving() {
            centerChanged();
        }
    }
}
