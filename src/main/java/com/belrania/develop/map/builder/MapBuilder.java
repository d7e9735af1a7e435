/*
 * Puts one map implementation behind a facade that checks for a missing map before every call. The
 * static init methods prepare preferences, parameters and the map view. Each instance creates its
 * map on the first attachedToView call, picking the 3D or 2D class from MapParams.mapName().
 * Before that, and after onDestroy clears it, the forwarding methods do nothing or return null,
 * except getEyeDistance, which falls back to the stored default. The listener lives on the
 * builder, so it can be handed to a map created later or swapped on an existing one. onDestroy is
 * bound to the ON_DESTROY lifecycle event, but the host must call onResume and onPause itself.
 */
package com.belrania.develop.map.builder;

import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.lh.features.LhCoordinate;
import com.belrania.develop.map.R;
import com.belrania.develop.map.base.BaseAIMap;
import com.belrania.develop.map.base.MapParams;
import com.belrania.develop.map.base.MapPreferences;
import com.belrania.develop.map.base.OnMapListener;
import com.belrania.develop.map.lh.LonH2DMap;
import com.belrania.develop.map.lh.LonH3DMap;
import com.belrania.develop.map.mode.CircleOptions;
import com.belrania.develop.map.mode.MapDotGroup;
import com.belrania.develop.map.mode.MapDotPoint;
import com.belrania.develop.map.mode.MapScope;
import com.belrania.develop.map.mode.MapTrack;
import com.belrania.develop.map.mode.RangeOptions;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.develop.map.widget.LhMapView;

import java.util.List;

public class MapBuilder implements LifecycleObserver {

	/**
	 * Call before using any builder, because attachedToView, setMapLayer and the centering methods
	 * read values from MapParams.
	 */
	public static void init(Context context) {
		MapPreferences.init(context);
		MapParams.init();
		LhMapView.init(context);
	}

	/**
	 * Waits a fixed 3 × 1000 = 3000 ms on a new thread, then initializes the map view with the
	 * application context rather than the given one. An interrupt only prints the stack trace, and
	 * initialization still runs.
	 */
	public static void initMap(final Context context) {
		final Context appContext = context.getApplicationContext();
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					sleep(3 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				LhMapView.init(appContext);
			}
		};
		thread.start();
	}

	/**
	 * Starts with no listener; setOnMapListener can add one later, even after the map exists.
	 */
	public static MapBuilder create() {
		return new MapBuilder(null);
	}

	public static <T> MapBuilder create(OnMapListener<T> listener) {
		return new MapBuilder(listener);
	}

	/**
	 * Null until the first attachedToView creates it, and null again after onDestroy.
	 */
	private BaseAIMap mMapView;

	private FrameLayout mapContainer;

	private <T> MapBuilder(OnMapListener<T> listener) {
		mListener = listener;
	}

	/**
	 * Raw type, so the generic listener of either create method or setOnMapListener can be stored
	 * and passed on unchanged.
	 */
	private OnMapListener mListener;

	/**
	 * The first call chooses and creates the implementation; later calls only reattach the
	 * existing map to the given container. For "map_view_geode" no map is created, so mMapView
	 * stays null and every other method stays a no-op. The listener is set after attaching.
	 */
	public void attachedToView(FrameLayout container) {
		if (mMapView != null) {
			mMapView.attachedToView(container);
		} else {
			if (MapParams.mapName().contentEquals("map_view_geode")) {
				// no map implementation is created for this map type
			} else if (MapParams.mapName().contentEquals("map_view_lh_3d")) {
				mMapView = new LonH3DMap();
				mMapView.attachedToView(container);
				mMapView.setListener(mListener);
			} else {
				mMapView = new LonH2DMap();
				mMapView.attachedToView(container);
				mMapView.setListener(mListener);
			}
		}
	}

	public void removeFromView(FrameLayout container) {
		if (mMapView != null) {
			mMapView.removeFromView(container);
		}
	}

	/**
	 * A null name is ignored. Exact matches of three names, or any name containing
	 * "lh_map_satellite_tdt", are stored as given; anything else, such as "lh_map_osm", is stored
	 * as "lh_map_Geode". The value is stored even without a map, and an existing map is then told
	 * to change its layer.
	 */
	public void setMapLayer(String layerName) {
		if (layerName == null) {
			return;
		}
		if (layerName.contentEquals("lh_map_tdt")
				|| layerName.contains("lh_map_satellite_tdt")
				|| layerName.contentEquals("lh_map_Geode")
				|| layerName.contentEquals("lh_map_google")) {
			MapParams.changeMapLayer(layerName);
		} else {
			MapParams.changeMapLayer("lh_map_Geode");
		}
		if (mMapView != null) {
			mMapView.changeLayer();
		}
	}

	/**
	 * Centers at the default eye distance with bearing 0 and isMove false, then places a position
	 * marker using a named icon instead of a drawable id.
	 */
	public void setAnimLocation(WgsLocation wgsLocation) {
		if (mMapView != null) {
			mMapView.setCenter(wgsLocation, MapParams.eyeDistance(), 0, false);
			MapDotPoint locationPoint = new MapDotPoint();
			locationPoint.setLatitude(wgsLocation.getLatitude());
			locationPoint.setLongitude(wgsLocation.getLongitude());
			locationPoint.setBearing(0);
			locationPoint.setIcon("flash{{#}}.png");
			setCurrentPosition(locationPoint);
		}
	}

	public void setCenterPoint(WgsLocation wgsLocation) {
		setCenterPoint(wgsLocation, true, false);
	}

	/**
	 * The bearing comes from the location itself.
	 */
	public void setCenterPoint(WgsLocation wgsLocation, boolean isMove, boolean isRed) {
		setCenterPoint(wgsLocation, wgsLocation.getBearing(), isMove, isRed);
	}

	public void setCenterPoint(WgsLocation wgsLocation, float mBearing) {
		setCenterPoint(wgsLocation, mBearing, true, false);
	}

	/**
	 * With isRed, a marker using the current-location drawable is placed at the same point and
	 * bearing. Without a map, neither the centering nor the marker happens.
	 */
	public void setCenterPoint(WgsLocation wgsLocation, float mBearing, boolean isMove, boolean isRed) {
		if (mMapView != null) {
			mMapView.setCenter(wgsLocation, MapParams.eyeDistance(), mBearing, isMove);
			if (isRed) {
				final MapDotPoint locationPoint = new MapDotPoint();
				locationPoint.setLatitude(wgsLocation.getLatitude());
				locationPoint.setLongitude(wgsLocation.getLongitude());
				locationPoint.setBearing(mBearing);
				locationPoint.setIconId(R.drawable.icon_location_curr);
				setCurrentPosition(locationPoint);
			}
		}
	}

	public void setCurrentPosition(MapDotPoint point) {
		if (mMapView != null) {
			mMapView.setCurrentPosition(point);
		}
	}

	public WgsLocation centerLocation() {

		if (mMapView != null) {
			return mMapView.centerLocation();
		}
		return null;
	}

	public void writeTrack(MapTrack track) {
		if (mMapView != null) {
			mMapView.writeTrack(track);
		}
	}

	public void writeLastTrackPoint(MapTrack track) {
		if (mMapView != null)
			mMapView.writeLastTrackPoint(track);
	}

	/**
	 * Any exception from the map is swallowed, so the caller gets null both when there is no map
	 * and when the scope cannot be computed.
	 */
	public MapScope getViewScope() {
		if (mMapView != null) {
			MapScope scope = null;
			try {
				scope = mMapView.getViewScope();
			} catch (Exception e) {
				// scope not available, return null
			}
			return scope;
		}
		return null;
	}

	public List<String> getCurrentPoints() {
		if (mMapView != null) {
			// Unchecked cast; the list is assumed to hold strings.
			return (List<String>) mMapView.getCurrentPoints();
		}
		return null;
	}

	/**
	 * Same null-on-failure rule as the no-argument overload, but for the area spanned by the two
	 * screen points.
	 */
	public MapScope getViewScope(Point start, Point end) {
		MapScope scope = null;
		if (mMapView != null) {
			try {
				scope = mMapView.getViewScope(start, end);
			} catch (Exception e) {
				// scope not available, return null
			}
		}
		return scope;
	}

	/**
	 * Exceptions are printed and turned into a null result.
	 */
	public Point getCenterPoint() {
		try {
			if (mMapView != null) {
				return mMapView.getCenterPoint();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	public void writeGroup(List<MapDotGroup> data) {
		if (mMapView != null) {
			mMapView.writeGroup(data);
		}
	}

	public void writePoint(MapDotPoint data) {
		if (mMapView != null) {
			mMapView.writePoint(data);
		}
	}


	public void onResume() {
		if (mMapView != null) {
			mMapView.onResume();
		}
	}

	public void onPause() {
		if (mMapView != null) {
			mMapView.onPause();
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	public void onDestroy() {
		if (mMapView != null) {
			mMapView.release();
		}
		mListener = null;
		mMapView = null;
	}


	/**
	 * Unlike setCenterPoint, this keeps the map's current eye distance rather than the MapParams
	 * default and uses the point's own bearing; the point itself becomes the current position.
	 */
	public void setMyPoint(MapDotPoint center) {
		if (mMapView != null) {
			mMapView.setCenter(center, mMapView.getEyeDistance(), center.getBearing());
			mMapView.setCurrentPosition(center);
		}
	}

	/**
	 * Identical to writeGroup.
	 */
	public void addMarker(List<MapDotGroup> data) {
		if (mMapView != null) {
			mMapView.writeGroup(data);
		}
	}

	public <T> void setOnMapListener(OnMapListener<T> listener) {
		this.mListener = listener;
		if (mMapView != null) {
			mMapView.setListener(mListener);
		}
	}

	public void drawAllLine(List<List<LhCoordinate>> coordinates, boolean dotted) {
		if (mMapView != null)
			mMapView.drawAllLine(coordinates, dotted);
	}

	public void setEysDistance(double distance) {
		if (mMapView != null) {
			mMapView.setEysDistance(distance);
		}
	}

	public void setEyeDistance(List<WgsLocation> locations, double radius) {
		if (mMapView != null) {
			mMapView.setEyeDistance(locations, radius);
		}

	}

	/**
	 * Falls back to the stored default so callers get a usable distance before the map exists.
	 */
	public double getEyeDistance() {
		if (mMapView != null) {
			return mMapView.getEyeDistance();
		} else {
			return MapParams.eyeDistance();
		}
	}

	public void showTiledImageLayer(String url) {
		if (mMapView != null) {
			mMapView.showTiledImageLayer(url);
		}
	}

	public void setShowRoadLayer(boolean isShow) {
		if (mMapView != null) {
			mMapView.setShowRoadLayer(isShow);
		}
	}

	/**
	 * Returns null when no map exists.
	 */
	public RectF getRectF(WgsLocation location, int px) {
		if (mMapView != null) {
			return mMapView.getRectF(location, px);
		}
		return null;
	}

	public void drawRange(RangeOptions options) {
		if (mMapView != null) {
			mMapView.drawRange(options);
		}
	}

	/**
	 * 添加圆
	 */
	public void addCircle(CircleOptions options) {
		if (mMapView != null) {
			mMapView.addCircle(options);
		}
	}
}
