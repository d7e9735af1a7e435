/*
 * Holds one location layer reference, initially null, and has no methods.
 */
package com.belrania.develop.map.lh;

import com.lh.layers.LhLayer;

public class LocationLayerHelper {
	private LhLayer mLocationLayer = null;
}
