/*
 * Keeps all globe state in two static collections: earth records by earth id, and weak references
 * to every created canvas view. The Robolectric resetter empties both between tests. Camera
 * getters and setters create an earth record on first use with its defaults (35 N, 105 E, eye
 * distance 2e7 m). A layer must be added before its features: adding to a missing layer returns
 * false, and changes to a missing feature do nothing. A canvas view finds its earth through its
 * parent's OBJECT_ID, and until a view is laid out, projections use the screen's pixel size.
 */
package com.lh.lhearthandroidsdk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.Location;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.lh.kvlist.LhKVKey;
import com.lh.kvlist.LhKVList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Lh globe renderer, the native library libLhEarthAndroidSdk.so behind
 * SysHelper's native methods, which can't be had. As a Robolectric shadow it skips SysHelper's
 * loadLibrary and gives the native methods the project calls plain Java bodies: per earth view
 * (keyed by the view's object id) it keeps the camera (look-at, eye distance, rotation), the
 * layers and their features as the Java side sends them, converts between screen and geographic
 * coordinates on a Web-Mercator plane around the look-at point (a 45 degree field of view; tilt
 * is ignored), picks the placemark nearest the pick point, and draws lines, circles and
 * placemarks on a plain Canvas view that can be dragged. No base-map tiles are fetched or drawn.
 * Native methods not written here return 0, false or null. Calls are expected on the main thread.
 */
@Implements(SysHelper.class)
public class ShadowSysHelper {

    private static final double EARTH_RADIUS = 6378137.0;
    private static final double HALF_FOV_TAN = Math.tan(Math.toRadians(22.5));
    private static final int PICK_TOLERANCE_DP = 24;

    private static final Map<String, Earth> EARTHS = new HashMap<>();
    private static final List<WeakReference<EarthCanvasView>> VIEWS = new ArrayList<>();

    static final class Earth {
        double latitude = 35.0;
        double longitude = 105.0;
        double eyeDistance = 2.0e7;
        double rotate;
        double tilt;
        int pickX = -1;
        int pickY = -1;
        final Map<String, Layer> layers = new LinkedHashMap<>();
    }

    static final class Layer {
        String name;
        String source;
        int type;
        boolean enabled;
        boolean pickable;
        final Map<String, Feature> features = new LinkedHashMap<>();
    }

    static final class Feature {
        final String kind;
        double[] latitudes = new double[0];
        double[] longitudes = new double[0];
        double radius;
        String label;
        int color = Color.RED;
        float width = 2;
        boolean dotted;

        Feature(String kind) {
            this.kind = kind;
        }
    }

    @Resetter
    public static void reset() {
        EARTHS.clear();
        VIEWS.clear();
    }

    @Implementation
    protected static void __staticInitializer__() {
        // no native library to load
    }

    private static Earth earth(String earthId) {
        Earth earth = EARTHS.get(earthId);
        if (earth == null) {
            earth = new Earth();
            EARTHS.put(earthId, earth);
        }
        return earth;
    }

    private static Layer layer(String earthId, String layerId) {
        Earth earth = EARTHS.get(earthId);
        return earth == null ? null : earth.layers.get(layerId);
    }

    private static Feature feature(String earthId, String featureId) {
        Earth earth = EARTHS.get(earthId);
        if (earth != null) {
            for (Layer layer : earth.layers.values()) {
                Feature feature = layer.features.get(featureId);
                if (feature != null) {
                    return feature;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- view and camera

    @Implementation
    protected Object NativeCreateView(String packageName, Context context, boolean isMultipleMode) {
        EarthCanvasView view = new EarthCanvasView(context);
        VIEWS.add(new WeakReference<>(view));
        return view;
    }

    @Implementation
    protected int NativelhEarthReDraw2(String earthId) {
        for (EarthCanvasView view : views(earthId)) {
            view.postInvalidate();
        }
        return 0;
    }

    @Implementation
    protected double NativeGetEyeDistance2(String earthId) {
        return earth(earthId).eyeDistance;
    }

    @Implementation
    protected void NativeSetEyeDistance2(String earthId, double distance) {
        earth(earthId).eyeDistance = distance;
    }

    @Implementation
    protected String NativeGetLookAtLhCoordinate2(String earthId) {
        Earth earth = earth(earthId);
        return earth.latitude + "," + earth.longitude + ",0.0";
    }

    @Implementation
    protected void NativeSetLookAtLhCoordinate2(String earthId, String coordinate) {
        double[] c = parse(coordinate);
        if (c != null) {
            earth(earthId).latitude = c[0];
            earth(earthId).longitude = c[1];
        }
    }

    /** The camera jumps to the target; there is no flight animation. */
    @Implementation
    protected void NativeStartFly(String earthId, String coordinate, double eyeDistance) {
        NativeSetLookAtLhCoordinate2(earthId, coordinate);
        earth(earthId).eyeDistance = eyeDistance;
    }

    @Implementation
    protected void NativeLocate(String earthId, String coordinate, double eyeDistance) {
        NativeStartFly(earthId, coordinate, eyeDistance);
    }

    @Implementation
    protected void NativeSetRotate2(String earthId, double rotate) {
        earth(earthId).rotate = rotate;
    }

    @Implementation
    protected double NativeGetRotate2(String earthId) {
        return earth(earthId).rotate;
    }

    @Implementation
    protected void NativeSetTilt2(String earthId, double tilt) {
        earth(earthId).tilt = tilt;
    }

    @Implementation
    protected double NativeGetTilt2(String earthId) {
        return earth(earthId).tilt;
    }

    @Implementation
    protected Object NativeComputeLhCoordinateFromXY2(String earthId, int x, int y) {
        double[] c = toGeo(earth(earthId), size(earthId), x, y);
        return c[0] + "," + c[1] + ",0.0";
    }

    @Implementation
    protected Object NativeComputeXYFromCoordinate2(String earthId, String coordinate) {
        double[] c = parse(coordinate);
        if (c == null) {
            return null;
        }
        double[] xy = toScreen(earth(earthId), size(earthId), c[0], c[1]);
        return new Point((int) Math.round(xy[0]), (int) Math.round(xy[1]));
    }

    /** Eye distance at which the points given as "lat,lon,elev:" fill the view. */
    @Implementation
    protected double NativeGetViewExtentZoomValue(String earthId, String placeMarkId, String projPath) {
        List<double[]> points = parsePath(projPath);
        if (points.isEmpty()) {
            throw new IllegalArgumentException("no coordinates");
        }
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        double minLat = 90, maxLat = -90;
        for (double[] p : points) {
            double[] m = mercator(p[0], p[1]);
            minX = Math.min(minX, m[0]);
            maxX = Math.max(maxX, m[0]);
            minY = Math.min(minY, m[1]);
            maxY = Math.max(maxY, m[1]);
            minLat = Math.min(minLat, p[0]);
            maxLat = Math.max(maxLat, p[0]);
        }
        int[] size = size(earthId);
        double cos = Math.cos(Math.toRadians((minLat + maxLat) / 2));
        double metresPerPixel = Math.max((maxX - minX) / size[0], (maxY - minY) / size[1]) * cos;
        return Math.max(metresPerPixel * size[1] / (2 * HALF_FOV_TAN), 100);
    }

    // ---------------------------------------------------------------- picking

    @Implementation
    protected int NativeSetPickPoint2(String earthId, int x, int y) {
        Earth earth = earth(earthId);
        earth.pickX = x;
        earth.pickY = y;
        return 0;
    }

    /** Id of the placemark in a shown, pickable layer nearest the pick point, or null. */
    @Implementation
    protected Object NativeGetLhFeatureAtCurrentLhCoordinate2(String earthId) {
        Earth earth = earth(earthId);
        int[] size = size(earthId);
        double best = PICK_TOLERANCE_DP * Resources.getSystem().getDisplayMetrics().density;
        String picked = null;
        for (Layer layer : earth.layers.values()) {
            if (!layer.enabled || !layer.pickable) {
                continue;
            }
            for (Map.Entry<String, Feature> entry : layer.features.entrySet()) {
                Feature f = entry.getValue();
                if (!"point".equals(f.kind)) {
                    continue;
                }
                double[] xy = toScreen(earth, size, f.latitudes[0], f.longitudes[0]);
                double d = Math.hypot(xy[0] - earth.pickX, xy[1] - earth.pickY);
                if (d <= best) {
                    best = d;
                    picked = entry.getKey();
                }
            }
        }
        return picked;
    }

    // ---------------------------------------------------------------- layers

    @Implementation
    protected boolean NativeLhLayerListAdd(String earthId, String layerId, String source, String name,
                                                        int type, boolean enabled, boolean pickable, boolean hide,
                                                        double maxViewDistance, double minViewDistance) {
        Layer layer = earth(earthId).layers.get(layerId);
        if (layer == null) {
            layer = new Layer();
            earth(earthId).layers.put(layerId, layer);
        }
        layer.source = source;
        layer.name = name;
        layer.type = type;
        layer.enabled = enabled;
        layer.pickable = pickable;
        return true;
    }

    @Implementation
    protected void NativeChangeLayerProperty(String earthId, String layerId, String name, boolean enabled,
                                                          boolean pickable, boolean hide, double maxViewDistance,
                                                          double minViewDistance) {
        Layer layer = layer(earthId, layerId);
        if (layer != null) {
            layer.name = name;
            layer.enabled = enabled;
            layer.pickable = pickable;
        }
    }

    @Implementation
    protected void NativeLhLayerListRemove(String earthId, String layerId) {
        earth(earthId).layers.remove(layerId);
    }

    @Implementation
    protected boolean NativeLhLayerListRemoveAll(String earthId) {
        earth(earthId).layers.clear();
        return true;
    }

    // ---------------------------------------------------------------- features

    private static boolean addFeature(String earthId, String layerId, String featureId, Feature feature) {
        Layer layer = layer(earthId, layerId);
        if (layer == null) {
            return false;
        }
        layer.features.put(featureId, feature);
        return true;
    }

    /** LhLayer sends the coordinate as "lat,lon,elev" in the description argument. */
    @Implementation
    protected boolean NativeAddPointPlaceMark(String earthId, String layerId, String featureId, String coordinate,
                                              String imagePath, String label, int labelColor, int borderColor,
                                              Typeface typeface, Point labelOffset, boolean top, boolean right,
                                              boolean bottom, boolean left, float fontSize, boolean imageInCenter,
                                              double scale, double opacity, double headAngle, boolean highlighted) {
        Feature feature = new Feature("point");
        setPoint(feature, coordinate, label, labelColor);
        return addFeature(earthId, layerId, featureId, feature);
    }

    @Implementation
    protected void NativeChangePointPlaceMarkProperty(String earthId, String featureId, String coordinate,
                                                                   String imagePath, String label, Typeface typeface,
                                                                   Point labelOffset, boolean top, boolean right,
                                                                   boolean bottom, boolean left, int labelColor,
                                                                   int borderColor, float fontSize,
                                                                   boolean imageInCenter, double scale, double opacity,
                                                                   double headAngle, boolean highlighted) {
        Feature feature = feature(earthId, featureId);
        if (feature != null) {
            setPoint(feature, coordinate, label, labelColor);
        }
    }

    private static void setPoint(Feature feature, String coordinate, String label, int labelColor) {
        double[] c = parse(coordinate);
        if (c != null) {
            feature.latitudes = new double[]{c[0]};
            feature.longitudes = new double[]{c[1]};
        }
        feature.label = label;
        feature.color = labelColor;
    }

    /** LhLayer sends latitudes, longitudes and elevations in this order. */
    @Implementation
    protected boolean NativeAddSurfacePolyline(String earthId, String layerId, String featureId, String label,
                                               int lineColor, int highlightColor, int dotCount, double opacity,
                                               double lineWidth, boolean highlighted, boolean showLabel,
                                               boolean dotLine, double[] latitudes, double[] longitudes,
                                               double[] elevations) {
        Feature feature = new Feature("line");
        setLine(feature, label, lineColor, lineWidth, dotLine, latitudes, longitudes);
        return addFeature(earthId, layerId, featureId, feature);
    }

    @Implementation
    protected void NativeChangeSurfacePolylineProperty(String earthId, String featureId, String label,
                                                                    int lineColor, int highlightColor, int dotCount,
                                                                    double opacity, double lineWidth,
                                                                    boolean highlighted, boolean showLabel,
                                                                    boolean dotLine, double[] latitudes,
                                                                    double[] longitudes, double[] elevations) {
        Feature feature = feature(earthId, featureId);
        if (feature != null) {
            setLine(feature, label, lineColor, lineWidth, dotLine, latitudes, longitudes);
        }
    }

    private static void setLine(Feature feature, String label, int color, double width, boolean dotted,
                                double[] latitudes, double[] longitudes) {
        feature.label = label;
        feature.color = color;
        feature.width = (float) width;
        feature.dotted = dotted;
        feature.latitudes = latitudes;
        feature.longitudes = longitudes;
    }

    @Implementation
    protected boolean NativeAddSurfaceCircle(String earthId, String layerId, String featureId, String center,
                                             int interiorColor, int outlineColor, int highlightColor, double radius,
                                             double outlineWidth, double interiorOpacity, double outlineOpacity,
                                             boolean highlighted) {
        Feature feature = new Feature("circle");
        setCircle(feature, center, outlineColor, radius, outlineWidth);
        return addFeature(earthId, layerId, featureId, feature);
    }

    @Implementation
    protected void NativeChangeSurfaceCircleProperty(String earthId, String featureId, int interiorColor,
                                                                  int outlineColor, int highlightColor, String center,
                                                                  double radius, double outlineWidth,
                                                                  double interiorOpacity, double outlineOpacity,
                                                                  boolean highlighted) {
        Feature feature = feature(earthId, featureId);
        if (feature != null) {
            setCircle(feature, center, outlineColor, radius, outlineWidth);
        }
    }

    private static void setCircle(Feature feature, String center, int color, double radius, double width) {
        double[] c = parse(center);
        if (c != null) {
            feature.latitudes = new double[]{c[0]};
            feature.longitudes = new double[]{c[1]};
        }
        feature.color = color;
        feature.radius = radius;
        feature.width = (float) width;
    }

    /** The outer ring comes as "lat,lon,elev:" text; holes are not drawn. */
    @Implementation
    protected boolean NativeAddSurfacePolygon(String earthId, String layerId, String featureId, String outerBoundary,
                                              String holes, int interiorColor, int outlineColor, int highlightColor,
                                              double outlineWidth, double interiorOpacity, double outlineOpacity,
                                              boolean highlighted) {
        Feature feature = new Feature("line");
        List<double[]> ring = parsePath(outerBoundary);
        if (!ring.isEmpty()) {
            ring.add(ring.get(0));
        }
        double[] latitudes = new double[ring.size()];
        double[] longitudes = new double[ring.size()];
        for (int i = 0; i < ring.size(); i++) {
            latitudes[i] = ring.get(i)[0];
            longitudes[i] = ring.get(i)[1];
        }
        setLine(feature, null, outlineColor, outlineWidth, false, latitudes, longitudes);
        return addFeature(earthId, layerId, featureId, feature);
    }

    @Implementation
    protected boolean NativeAddSurfaceArrow(String earthId, String layerId, String featureId, String center,
                                            int interiorColor, int outlineColor, int highlightColor,
                                            double outlineWidth, double interiorOpacity, double outlineOpacity,
                                            boolean highlighted) {
        Feature feature = new Feature("point");
        setPoint(feature, center, null, outlineColor);
        return addFeature(earthId, layerId, featureId, feature);
    }

    @Implementation
    protected int NativeRemoveFeature(String earthId, String layerId, String featureId) {
        Layer layer = layer(earthId, layerId);
        return layer != null && layer.features.remove(featureId) != null ? 0 : -1;
    }

    @Implementation
    protected int NativeRemoveAllFeatures(String earthId, String layerId) {
        Layer layer = layer(earthId, layerId);
        if (layer != null) {
            layer.features.clear();
        }
        return 0;
    }

    /** No clustering: every placemark of the layer is its own point. */
    @Implementation
    protected String[] NativeGetClusterPoints(String earthId, String layerId) {
        List<String> ids = new ArrayList<>();
        Layer layer = layer(earthId, layerId);
        if (layer != null) {
            for (Map.Entry<String, Feature> entry : layer.features.entrySet()) {
                if ("point".equals(entry.getValue().kind)) {
                    ids.add(entry.getKey());
                }
            }
        }
        return ids.toArray(new String[0]);
    }

    @Implementation
    protected double NativeGetPolylineLenght(String earthId, String featureId, double[] latitudes,
                                             double[] longitudes, double[] elevations) {
        double length = 0;
        float[] result = new float[1];
        for (int i = 1; i < latitudes.length; i++) {
            Location.distanceBetween(latitudes[i - 1], longitudes[i - 1], latitudes[i], longitudes[i], result);
            length += result[0];
        }
        return length;
    }

    /** Spherical area, in square metres, of the ring given as "lat,lon,elev:" text. */
    @Implementation
    protected double NativeGetPolygonArea(String earthId, String featureId, String ring) {
        List<double[]> points = parsePath(ring);
        double sum = 0;
        for (int i = 0; i < points.size(); i++) {
            double[] p1 = points.get(i);
            double[] p2 = points.get((i + 1) % points.size());
            sum += Math.toRadians(p2[1] - p1[1])
                    * (2 + Math.sin(Math.toRadians(p1[0])) + Math.sin(Math.toRadians(p2[0])));
        }
        return Math.abs(sum * EARTH_RADIUS * EARTH_RADIUS / 2);
    }

    // ---------------------------------------------------------------- projection

    private static double[] mercator(double latitude, double longitude) {
        double lat = Math.max(-85.0, Math.min(85.0, latitude));
        return new double[]{EARTH_RADIUS * Math.toRadians(longitude),
                EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2))};
    }

    /** Mercator metres per screen pixel at the look-at point. */
    private static double scale(Earth earth, int[] size) {
        double groundMetresPerPixel = 2 * earth.eyeDistance * HALF_FOV_TAN / size[1];
        return groundMetresPerPixel / Math.cos(Math.toRadians(Math.max(-85.0, Math.min(85.0, earth.latitude))));
    }

    static double[] toGeo(Earth earth, int[] size, double x, double y) {
        double s = scale(earth, size);
        double dx = x - size[0] / 2.0;
        double dy = y - size[1] / 2.0;
        double r = Math.toRadians(earth.rotate);
        double east = dx * Math.cos(r) - dy * Math.sin(r);
        double north = -dx * Math.sin(r) - dy * Math.cos(r);
        double[] center = mercator(earth.latitude, earth.longitude);
        double mx = center[0] + east * s;
        double my = center[1] + north * s;
        double longitude = Math.toDegrees(mx / EARTH_RADIUS);
        longitude = ((longitude + 540) % 360) - 180;
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp(my / EARTH_RADIUS)) - Math.PI / 2);
        return new double[]{latitude, longitude};
    }

    static double[] toScreen(Earth earth, int[] size, double latitude, double longitude) {
        double s = scale(earth, size);
        double[] center = mercator(earth.latitude, earth.longitude);
        double[] m = mercator(latitude, longitude);
        double dLon = ((longitude - earth.longitude + 540) % 360) - 180;
        double east = EARTH_RADIUS * Math.toRadians(dLon) / s;
        double north = (m[1] - center[1]) / s;
        double r = Math.toRadians(earth.rotate);
        double dx = east * Math.cos(r) - north * Math.sin(r);
        double dy = -(east * Math.sin(r) + north * Math.cos(r));
        return new double[]{size[0] / 2.0 + dx, size[1] / 2.0 + dy};
    }

    /** Size of the earth view, or of the screen while the view has not been laid out. */
    private static int[] size(String earthId) {
        for (EarthCanvasView view : views(earthId)) {
            if (view.getWidth() > 0 && view.getHeight() > 0) {
                return new int[]{view.getWidth(), view.getHeight()};
            }
        }
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return new int[]{Math.max(1, dm.widthPixels), Math.max(1, dm.heightPixels)};
    }

    private static List<EarthCanvasView> views(String earthId) {
        List<EarthCanvasView> result = new ArrayList<>();
        for (Iterator<WeakReference<EarthCanvasView>> it = VIEWS.iterator(); it.hasNext(); ) {
            EarthCanvasView view = it.next().get();
            if (view == null) {
                it.remove();
            } else if (earthId != null && earthId.equals(view.earthId())) {
                result.add(view);
            }
        }
        return result;
    }

    private static double[] parse(String coordinate) {
        if (coordinate == null) {
            return null;
        }
        String[] parts = coordinate.split(",");
        if (parts.length < 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static List<double[]> parsePath(String path) {
        List<double[]> points = new ArrayList<>();
        if (path != null) {
            for (String part : path.split("[:;]")) {
                double[] c = parse(part);
                if (c != null) {
                    points.add(c);
                }
            }
        }
        return points;
    }

    /**
     * The drawing surface that NativeCreateView hands to the earth view; it belongs to the earth
     * view it is added to, draws that earth's features and pans the camera when dragged.
     */
    public static class EarthCanvasView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float lastX;
        private float lastY;

        public EarthCanvasView(Context context) {
            super(context);
            paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        String earthId() {
            ViewParent parent = getParent();
            return parent instanceof LhKVList ? ((LhKVList) parent).getStringValue(LhKVKey.OBJECT_ID) : null;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            String id = earthId();
            if (id == null) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                Earth earth = earth(id);
                int[] size = {getWidth(), getHeight()};
                if (size[0] > 0 && size[1] > 0) {
                    double[] from = toGeo(earth, size, lastX, lastY);
                    double[] to = toGeo(earth, size, event.getX(), event.getY());
                    earth.latitude = Math.max(-85, Math.min(85, earth.latitude + from[0] - to[0]));
                    earth.longitude = ((earth.longitude + from[1] - to[1] + 540) % 360) - 180;
                    invalidate();
                }
            }
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            String id = earthId();
            if (id == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            int[] size = {getWidth(), getHeight()};
            Earth earth = earth(id);
            double metresPerPixel = 2 * earth.eyeDistance * HALF_FOV_TAN / size[1];
            for (Layer layer : earth.layers.values()) {
                if (!layer.enabled) {
                    continue;
                }
                for (Feature f : layer.features.values()) {
                    paint.setColor(f.color == Integer.MAX_VALUE ? Color.BLACK : f.color);
                    paint.setStrokeWidth(f.width);
                    if ("line".equals(f.kind)) {
                        Path path = new Path();
                        for (int i = 0; i < f.latitudes.length; i++) {
                            double[] xy = toScreen(earth, size, f.latitudes[i], f.longitudes[i]);
                            if (i == 0) {
                                path.moveTo((float) xy[0], (float) xy[1]);
                            } else {
                                path.lineTo((float) xy[0], (float) xy[1]);
                            }
                        }
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setPathEffect(f.dotted ? new DashPathEffect(new float[]{20, 12}, 0) : null);
                        canvas.drawPath(path, paint);
                        paint.setPathEffect(null);
                    } else if (f.latitudes.length > 0) {
                        double[] xy = toScreen(earth, size, f.latitudes[0], f.longitudes[0]);
                        if ("circle".equals(f.kind)) {
                            paint.setStyle(Paint.Style.STROKE);
                            canvas.drawCircle((float) xy[0], (float) xy[1], (float) (f.radius / metresPerPixel), paint);
                        } else {
                            paint.setStyle(Paint.Style.FILL);
                            canvas.drawCircle((float) xy[0], (float) xy[1], 8, paint);
                            if (f.label != null) {
                                canvas.drawText(f.label, (float) xy[0] + 12, (float) xy[1] - 12, paint);
                            }
                        }
                    }
                }
            }
        }
    }
}
