/*
 * Wraps the native earth view in a FrameLayout and routes camera, projection and picking calls to
 * SysUtil.sh, each call after creation passing earthId, the OBJECT_ID kept in this object's
 * key-value store. Native results may come back typed or as comma-separated text, so toCoordinate
 * and computeXYFromCoordinate accept both forms. The layer list holds the Java features that
 * picking maps native ids back to, and a set LhInputHandler sees each touch before the child
 * views. setLookAtLhCoordinate and startFly reject a null coordinate even when the native side is
 * absent.
 */
package com.lh;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lh.event.LhInputHandler;
import com.lh.features.LhCoordinate;
import com.lh.features.LhFeature;
import com.lh.kvlist.LhKVKey;
import com.lh.kvlist.LhKVList;
import com.lh.layers.LhLayer;
import com.lh.layers.LhLayerList;
import com.lh.lhearthandroidsdk.SysUtil;
import com.lh.util.Logging;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 地球显示窗口。
 * 绘制由SDK底层（SysHelper）创建的视图完成，本类以自身的objectId作为窗口id，
 * 把相机、坐标换算和拾取操作转发给底层；SysUtil未初始化时这些操作不做任何事。
 */
public class LhEarthSurfaceView extends FrameLayout implements LhEarth, LhObject {

    protected Context context;

    /**
     * Background of this layout, visible where no native view was added.
     */
    protected int backgroundColor = Color.rgb(0xEE, 0xF0, 0xF2);

    private final LhObjectImpl lhobj = new LhObjectImpl(this);

    /**
     * The layers that getLhFeatureAtCurrentPosition searches when it maps a picked id to its
     * feature.
     */
    private LhLayerList layers;

    /**
     * Optional; while null, touches follow the normal dispatch only.
     */
    private LhInputHandler inputHandler;

    public LhEarthSurfaceView(Context context) {
        super(context);
        initEarth(context);
    }

    public LhEarthSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEarth(context);
    }

    public LhEarthSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEarth(context);
    }

    /**
     * The object id is set by LhObjectImpl before the layer list reads it.
     */
    private void initEarth(Context context) {
        this.context = context;
        this.setBackgroundColor(backgroundColor);
        layers = new LhLayerList(this);
        if (SysUtil.IsshnNotNull()) {
            // The native view is added only when it is an Android View; any other return leaves
            // the layout with just its background.
            Object view = SysUtil.sh.NativeCreateView(context.getPackageName(), context, true);
            if (view instanceof View) {
                addView((View) view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * Identifies this view on the native side; every native call below passes it.
     */
    private String earthId() {
        return getStringValue(LhKVKey.OBJECT_ID);
    }

    @Override
    public void setInputHandler(LhInputHandler inputHandler) {
        this.inputHandler = inputHandler;
    }

    @Override
    public LhLayerList getLayers() {
        return layers;
    }

    /**
     * The input handler sees every event first; with a handler set the whole gesture is kept by
     * this view so that it also gets the move and up events.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (inputHandler != null) {
            inputHandler.onTouch(this, ev);
        }
        // Children still get the event through the normal path whether or not a handler is set.
        boolean handled = super.dispatchTouchEvent(ev);
        return inputHandler != null || handled;
    }

    /**
     * A View gets no activity lifecycle callbacks, so the hosting screen must call onResume and
     * onPause itself.
     */
    public void onResume() {
        if (SysUtil.IsshnNotNull()) {
            SysUtil.sh.NativelhEarthOnResume2(earthId());
        }
    }

    public void onPause() {
        if (SysUtil.IsshnNotNull()) {
            SysUtil.sh.NativelhEarthOnPause2(earthId());
        }
    }

    public void redraw() {
        if (SysUtil.IsshnNotNull()) {
            SysUtil.sh.NativelhEarthReDraw2(earthId());
        }
    }

    public double getEyeDistance() {
        if (SysUtil.IsshnNotNull()) {
            return SysUtil.sh.NativeGetEyeDistance2(earthId());
        }
        // 0 when the native side is not initialized.
        return 0;
    }

    public void setEyeDistance(double eyeDistance) {
        if (SysUtil.IsshnNotNull()) {
            SysUtil.sh.NativeSetEyeDistance2(earthId(), eyeDistance);
        }
    }

    public LhCoordinate getLookAtLhCoordinate() {
        if (SysUtil.IsshnNotNull()) {
            // The native result goes through toCoordinate, so null, or text with fewer than two
            // parts, gives null.
            return toCoordinate(SysUtil.sh.NativeGetLookAtLhCoordinate2(earthId()));
        }
        return null;
    }

    public void setLookAtLhCoordinate(LhCoordinate coordinate) {
        // Null is rejected before the initialization check, so it throws even when the native side
        // is absent.
        if (coordinate == null) {
            String msg = Logging.getMessage("nullValue.LhCoordinateIsNull");
            Logging.error(msg);
            throw new IllegalArgumentException(msg);
        }
        if (SysUtil.IsshnNotNull()) {
            // The coordinate is sent as its toString text.
            SysUtil.sh.NativeSetLookAtLhCoordinate2(earthId(), coordinate.toString());
        }
    }

    /**
     * 飞行定位到指定坐标
     *
     * @param coordinate  目标坐标
     * @param eyeDistance 到达后的视距
     */
    public void startFly(LhCoordinate coordinate, double eyeDistance) {
        // Same null rule as setLookAtLhCoordinate.
        if (coordinate == null) {
            String msg = Logging.getMessage("nullValue.LhCoordinateIsNull");
            Logging.error(msg);
            throw new IllegalArgumentException(msg);
        }
        if (SysUtil.IsshnNotNull()) {
            SysUtil.sh.NativeStartFly(earthId(), coordinate.toString(), eyeDistance);
        }
    }

    public void setTilt(double tilt) {
        if (SysUtil.IsshnNotNull()) {
            SysUtil.sh.NativeSetTilt2(earthId(), tilt);
        }
    }

    public void setRotateAngle(double rotate) {
        if (SysUtil.IsshnNotNull()) {
            SysUtil.sh.NativeSetRotate2(earthId(), rotate);
        }
    }

    /**
     * 屏幕坐标转地理坐标，屏幕点不在地球上时返回null
     */
    public LhCoordinate computeLhCoordinateFromXY(int x, int y) {
        if (SysUtil.IsshnNotNull()) {
            // Null when the native side is absent or when its answer cannot be read as a
            // coordinate.
            return toCoordinate(SysUtil.sh.NativeComputeLhCoordinateFromXY2(earthId(), x, y));
        }
        return null;
    }

    /**
     * 地理坐标转屏幕坐标
     */
    public Point computeXYFromCoordinate(LhCoordinate coordinate) {
        if (coordinate == null || !SysUtil.IsshnNotNull()) {
            return null;
        }
        Object xy = SysUtil.sh.NativeComputeXYFromCoordinate2(earthId(), coordinate.toString());
        // A Point answer is used as it is; otherwise the text is split on commas and each part
        // rounded, so "12.6, 40.2" gives (13, 40).
        if (xy instanceof Point) {
            return (Point) xy;
        }
        if (xy != null) {
            String[] parts = xy.toString().split(",");
            // Fewer than two parts gives null; a part that is not a number throws
            // NumberFormatException.
            if (parts.length >= 2) {
                return new Point((int) Math.round(Double.parseDouble(parts[0].trim())),
                        (int) Math.round(Double.parseDouble(parts[1].trim())));
            }
        }
        return null;
    }

    /**
     * 计算能完整显示这些点的视距
     *
     * @throws IllegalArgumentException 点集为空时
     */
    public double getViewExtentZoomValue(List<LhCoordinate> coordinates) {
        if (coordinates == null || coordinates.isEmpty()) {
            String msg = Logging.getMessage("nullValue.CoordinatesIsNullOrEmpty");
            Logging.error(msg);
            throw new IllegalArgumentException(msg);
        }
        // Without the native side this returns getEyeDistance, which then is 0.
        if (!SysUtil.IsshnNotNull()) {
            return getEyeDistance();
        }
        StringBuilder projPath = new StringBuilder();
        for (LhCoordinate coordinate : coordinates) {
            // Coordinates are joined as text, each followed by ':', so two coordinates a and b
            // give "a:b:" with a trailing colon.
            projPath.append(coordinate.toString()).append(':');
        }
        return SysUtil.sh.NativeGetViewExtentZoomValue(earthId(), "", projPath.toString());
    }

    /**
     * 以坐标点为中心、上下左右各px像素的范围（度）：top/bottom为纬度，left/right为经度
     */
    public RectF getPointExtent(LhCoordinate coordinate, int px) {
        // Projects the point to the screen, then back-projects two corners px pixels away on the
        // diagonal; a centre at (200, 300) with px 10 uses (190, 290) and (210, 310).
        Point center = computeXYFromCoordinate(coordinate);
        if (center == null) {
            return null;
        }
        LhCoordinate leftTop = computeLhCoordinateFromXY(center.x - px, center.y - px);
        LhCoordinate rightBottom = computeLhCoordinateFromXY(center.x + px, center.y + px);
        // Null when either corner does not fall on the earth.
        if (leftTop == null || rightBottom == null) {
            return null;
        }
        // The corners are not sorted: left and top come from the upper-left screen point, right
        // and bottom from the lower-right one, so the rectangle keeps their order as projected.
        return new RectF((float) leftTop.getLongitude(), (float) leftTop.getLatitude(),
                (float) rightBottom.getLongitude(), (float) rightBottom.getLatitude());
    }

    public void setPickPoint(Point point) {
        // A null point, or an absent native side, leaves the pick point unchanged.
        if (point != null && SysUtil.IsshnNotNull()) {
            SysUtil.sh.NativeSetPickPoint2(earthId(), point.x, point.y);
        }
    }

    /**
     * 拾取点处的要素：底层返回要素id，再在各图层的要素中找到对应的Java对象
     */
    public LhFeature getLhFeatureAtCurrentPosition() {
        if (!SysUtil.IsshnNotNull()) {
            return null;
        }
        // The native side returns an id; null means nothing was picked.
        Object picked = SysUtil.sh.NativeGetLhFeatureAtCurrentLhCoordinate2(earthId());
        if (picked == null) {
            return null;
        }
        String featureId = picked.toString();
        // Linear search over every feature of every layer; the first feature whose OBJECT_ID
        // equals the id wins, and an id with no Java feature gives null.
        for (LhLayer layer : layers) {
            for (LhFeature feature : layer.getLhfeatures()) {
                if (featureId.equals(feature.getStringValue(LhKVKey.OBJECT_ID))) {
                    return feature;
                }
            }
        }
        return null;
    }

    /**
     * 检查外部存储读写权限
     *
     * @param activity 所在界面
     * @param onlyCheck 为false时未授权则申请权限
     * @return 是否已授权
     */
    protected boolean isGrantExternalRW(Activity activity, boolean onlyCheck) {
        // Below Android 6.0 permissions are granted at install, so the method returns true; from
        // 6.0 on only the write permission is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (!onlyCheck) {
                // Asks for read and write together with request code 1; the answer arrives in the
                // activity's permission callback, and this call still returns false.
                activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
            return false;
        }
        return true;
    }

    /**
     * The native side gives coordinates as "lat,lon,elevation" text.
     */
    private static LhCoordinate toCoordinate(Object value) {
        if (value instanceof LhCoordinate) {
            return (LhCoordinate) value;
        }
        if (value == null) {
            return null;
        }
        // "30.5,114.3,20" gives elevation 20 and "30.5,114.3" gives elevation 0; fewer than two
        // parts returns null, and a part that is not a number throws NumberFormatException.
        String[] parts = value.toString().split(",");
        if (parts.length < 2) {
            return null;
        }
        double elevation = parts.length > 2 ? Double.parseDouble(parts[2].trim()) : 0.0;
        return LhCoordinate.fromDegrees(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), elevation);
    }

    /**
     * These key-value and property-change methods all forward to lhobj, which also holds the
     * OBJECT_ID that earthId reads.
     */
    public Object getValue(String key) {
        return lhobj.getValue(key);
    }

    public String getStringValue(String key) {
        return lhobj.getStringValue(key);
    }

    public Object setValue(String key, Object value) {
        return lhobj.setValue(key, value);
    }

    public Collection<Object> getValues() {
        return lhobj.getValues();
    }

    public LhKVList setValues(LhKVList values) {
        return lhobj.setValues(values);
    }

    public Set<Map.Entry<String, Object>> getEntries() {
        return lhobj.getEntries();
    }

    public boolean hasKey(String key) {
        return lhobj.hasKey(key);
    }

    public Object removeKey(String key) {
        return lhobj.removeKey(key);
    }

    public LhKVList copy() {
        return lhobj.copy();
    }

    public LhKVList clearList() {
        return lhobj.clearList();
    }

    public void addPropertyChangeListener(String propName, PropertyChangeListener listener) {
        lhobj.addPropertyChangeListener(propName, listener);
    }

    public void removePropertyChangeListener(String propName, PropertyChangeListener listener) {
        lhobj.removePropertyChangeListener(propName, listener);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        lhobj.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        lhobj.removePropertyChangeListener(listener);
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        lhobj.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void firePropertyChange(PropertyChangeEvent event) {
        lhobj.firePropertyChange(event);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        lhobj.propertyChange(evt);
    }
}
