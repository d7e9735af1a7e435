/*
 * Fixed-name layer with no source set, starting hidden; LhLayerList registers it with type code
 * 14.
 */
package com.lh.layers.imageLayers;

import com.lh.LhEarthSurfaceView;
import com.lh.layers.LhLayer;

public class GoogleRoadLayer extends LhLayer {
    public GoogleRoadLayer() {
        setName("GoogleRoadLayer");
        setHide(true);
    }

    public GoogleRoadLayer(LhEarthSurfaceView lhearth) {
        setName("GoogleRoadLayer");
        setHide(true);
        setLhearthId(lhearth.getStringValue("LhEarth.kvkey.objectId"));
    }
}
