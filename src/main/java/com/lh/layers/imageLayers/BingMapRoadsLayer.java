/*
 * Fixed-name layer with no source set, starting hidden; LhLayerList sends it natively under type
 * code 5.
 */
package com.lh.layers.imageLayers;

import com.lh.LhEarthSurfaceView;
import com.lh.layers.LhLayer;

public class BingMapRoadsLayer extends LhLayer {
    public BingMapRoadsLayer() {
        setName("BingMapRoadsLayer");
        setHide(true);
    }

    public BingMapRoadsLayer(LhEarthSurfaceView lhearth) {
        setName("BingMapRoadsLayer");
        setHide(true);
        setLhearthId(lhearth.getStringValue("LhEarth.kvkey.objectId"));
    }
}
