/*
 * Fixed-name layer with no source set, starting hidden; LhLayerList registers it with native type
 * code 15.
 */
package com.lh.layers.imageLayers;

import com.lh.LhEarthSurfaceView;
import com.lh.layers.LhLayer;

public class TencentRoadLayer extends LhLayer {
    public TencentRoadLayer() {
        setName("TencentRoadLayer");
        setHide(true);
    }

    public TencentRoadLayer(LhEarthSurfaceView lhearth) {
        setName("TencentRoadLayer");
        setHide(true);
        setLhearthId(lhearth.getStringValue("LhEarth.kvkey.objectId"));
    }
}
