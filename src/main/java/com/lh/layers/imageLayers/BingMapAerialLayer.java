/*
 * Fixed-name layer that sets no source and starts hidden; LhLayerList registers it with type code
 * 3.
 */
package com.lh.layers.imageLayers;

import com.lh.LhEarthSurfaceView;
import com.lh.layers.LhLayer;

public class BingMapAerialLayer extends LhLayer {

    public BingMapAerialLayer() {
        setName("BingMapAerialLayer");
        setHide(true);
    }

    public BingMapAerialLayer(LhEarthSurfaceView lhearth) {
        setName("BingMapAerialLayer");
        setHide(true);
        setLhearthId(lhearth.getStringValue("LhEarth.kvkey.objectId"));
    }
}
