/*
 * Fixed-name layer that starts hidden and sets no source; LhLayerList maps it to native type code
 * 11.
 */
package com.lh.layers.imageLayers;

import com.lh.LhEarthSurfaceView;
import com.lh.layers.LhLayer;

public class GoogleMapLayer extends LhLayer {
    public GoogleMapLayer() {
        setName("GoogleMapLayer");
        setHide(true);
    }

    public GoogleMapLayer(LhEarthSurfaceView lhearth) {
        setName("GoogleMapLayer");
        setHide(true);
        setLhearthId(lhearth.getStringValue("LhEarth.kvkey.objectId"));
    }
}
