/*
 * Fixed-name layer that starts hidden and sets no source; LhLayerList registers it with type code
 * 9.
 */
package com.lh.layers.imageLayers;

import com.lh.LhEarthSurfaceView;
import com.lh.layers.LhLayer;

public class GaoDeMapLayer extends LhLayer {
    public GaoDeMapLayer() {
        setName("GaoDeMapLayer");
        setHide(true);
    }

    public GaoDeMapLayer(LhEarthSurfaceView lhearth) {
        setName("GaoDeMapLayer");
        setHide(true);
        setLhearthId(lhearth.getStringValue("LhEarth.kvkey.objectId"));
    }
}
