/*
 * Fixed-name layer with no source set, starting hidden; LhLayerList maps it to native type code
 * 10.
 */
package com.lh.layers.imageLayers;

import com.lh.LhEarthSurfaceView;
import com.lh.layers.LhLayer;

public class GaoDeRoadLayer extends LhLayer {
    public GaoDeRoadLayer() {
        setName("GaoDeRoadLayer");
        setHide(true);
    }

    public GaoDeRoadLayer(LhEarthSurfaceView lhearth) {
        setName("GaoDeRoadLayer");
        setHide(true);
        setLhearthId(lhearth.getStringValue("LhEarth.kvkey.objectId"));
    }
}
