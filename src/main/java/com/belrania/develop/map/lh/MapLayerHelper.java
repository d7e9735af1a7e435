/*
 * Caches base-map layer sets by layer name and swaps them on an earth view. switchLayer builds or
 * reuses the list for a name, then setLayers removes every cached set from the view and adds the
 * chosen one. After that, showLayer applies the road flag to the list's second entry and redraws.
 * The flag is shared by all names, so hiding roads stays in effect across switches. The Google set
 * has a single layer, so the flag does not affect it.
 */
package com.belrania.develop.map.lh;

import androidx.collection.ArrayMap;

import com.lh.LhEarthSurfaceView;
import com.lh.layers.LhLayer;
import com.lh.layers.imageLayers.GaoDeMapLayer;
import com.lh.layers.imageLayers.GaoDeRoadLayer;
import com.lh.layers.imageLayers.GoogleMapLayer;
import com.lh.layers.imageLayers.TiandituImagesLayer;
import com.lh.layers.imageLayers.TiandituRoadsLayer;
import com.lh.layers.imageLayers.TiandituVectorLayer;
import com.lh.layers.imageLayers.TiandituVectorRoadLayer;

import java.util.ArrayList;
import java.util.List;

public class MapLayerHelper {

	/**
	 * Index 0 holds the base layer and index 1 the road layer. Lists are created on first use and
	 * kept, so switching back reuses the same layer objects.
	 */
	private ArrayMap<String, List<LhLayer>> mLayers = new ArrayMap<>();
	private boolean isShowRoadLayer = true;

	public void setShowRoadLayer(LhEarthSurfaceView mEarthView, String mLayerName, boolean isShow) {
		// Only a change of the flag does any work; passing the current value again does not
		// redraw.
		if (isShowRoadLayer != isShow) {
			isShowRoadLayer = isShow;
			showLayer(mEarthView, mLayerName);
		}
	}

	/**
	 * A name with no cached list, such as one that fell to the default branch of switchLayer,
	 * skips the road step, but the view is still redrawn.
	 */
	private void showLayer(LhEarthSurfaceView mEarthView, String mLayerName) {
		List<LhLayer> lhLayers = mLayers.get(mLayerName);
		if (lhLayers != null) {
			if (lhLayers.size() > 1) {
				LhLayer lhLayer = lhLayers.get(1);
				// The layer is re-added only when absent, so it never appears twice in the view.
				if (!isShowRoadLayer) {
					mEarthView.getLayers().remove(lhLayer);
				} else if (!mEarthView.getLayers().contains(lhLayer)) {
					// switchLayer has just added the whole list, road layer included
					mEarthView.getLayers().add(lhLayer);
				}
			}
		}
		mEarthView.redraw();
	}

	/**
	 * Unknown names show the Tianditu vector set; a null name throws NullPointerException from the
	 * string switch.
	 */
	public void switchLayer(LhEarthSurfaceView mEarthView, String mLayerName) {
		switch (mLayerName) {
			case "lh_map_tdt":
				showTiandituMap(mEarthView);
				break;
			case "lh_map_satellite_tdt":
				showTiandituSatelliteMap(mEarthView);
				break;
			case "lh_map_google":
				showGoogleMap(mEarthView);
				break;
			case "lh_map_Geode":
				showGaodeMap(mEarthView);
				break;
			default:
				showTiandituMap(mEarthView);
				break;
		}
		// Runs after the set is added, because setLayers adds the whole list, road layer included,
		// and the flag must then be reapplied.
		showLayer(mEarthView, mLayerName);
	}

	public void showTiandituSatelliteMap(LhEarthSurfaceView mEarthView) {
		if (mEarthView == null) return;
		List<LhLayer> lhLayers = mLayers.get("lh_map_satellite_tdt");
		if (lhLayers == null) {
			lhLayers = new ArrayList<>();
			LhLayer lhLayer = new TiandituImagesLayer(mEarthView);
			lhLayer.setHide(false);

			lhLayers.add(lhLayer);
			LhLayer roadLayer = new TiandituRoadsLayer(mEarthView);
			roadLayer.setHide(false);

			lhLayers.add(roadLayer);
			mLayers.put("lh_map_satellite_tdt", lhLayers);
		}
		setLayers(mEarthView, lhLayers);
	}

	public void showTiandituMap(LhEarthSurfaceView mEarthView) {
		if (mEarthView == null) return;
		List<LhLayer> lhLayers = mLayers.get("lh_map_tdt");
		if (lhLayers == null) {
			lhLayers = new ArrayList<>();
			LhLayer lhLayer = new TiandituVectorLayer(mEarthView);
			lhLayer.setHide(false);

			lhLayers.add(lhLayer);
			LhLayer roadLayer = new TiandituVectorRoadLayer(mEarthView);
			roadLayer.setHide(false);
			lhLayers.add(roadLayer);
			mLayers.put("lh_map_tdt", lhLayers);
		}
		setLayers(mEarthView, lhLayers);
	}

	public void showGaodeMap(LhEarthSurfaceView mEarthView) {
		if (mEarthView == null) return;
		List<LhLayer> lhLayers = mLayers.get("lh_map_Geode");
		if (lhLayers == null) {
			lhLayers = new ArrayList<>();
			lhLayers.add(new GaoDeMapLayer(mEarthView));
			LhLayer roadLayer = new GaoDeRoadLayer(mEarthView);
			roadLayer.setHide(false);
			lhLayers.add(roadLayer);
			mLayers.put("lh_map_Geode", lhLayers);
		}
		setLayers(mEarthView, lhLayers);
	}

	/**
	 * 显示谷歌图层
	 *
	 * @param mEarthView
	 */
	public void showGoogleMap(LhEarthSurfaceView mEarthView) {
		if (mEarthView == null) return;
		List<LhLayer> lhLayers = mLayers.get("lh_map_google");
		if (lhLayers == null) {
			lhLayers = new ArrayList<>();
			LhLayer lhLayer = new GoogleMapLayer(mEarthView);
			lhLayer.setHide(false);
			lhLayers.add(lhLayer);
			mLayers.put("lh_map_google", lhLayers);
		}
		setLayers(mEarthView, lhLayers);
	}

	/**
	 * Removes every cached set, not just the current one, so only one base map stays on the view;
	 * layers the cache does not hold are left alone. For example, going from "lh_map_tdt" to
	 * "lh_map_google" removes both cached lists, then adds the single Google layer at the end of
	 * the view's layers.
	 */
	private void setLayers(LhEarthSurfaceView mEarthView, List<LhLayer> layers) {
		if (mEarthView == null) return;
		for (int i = 0, z = mLayers.size(); i < z; i++) {
			List<LhLayer> lhLayers = mLayers.valueAt(i);
			mEarthView.getLayers().removeAll(lhLayers);
		}
		mEarthView.getLayers().addAll(layers);
	}
}
