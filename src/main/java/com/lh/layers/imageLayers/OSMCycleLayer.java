/*
 * Fixed-name layer that starts hidden and sets no source; LhLayerList maps it to code 6.
 */
package com.lh.layers.imageLayers;

import com.lh.LhEarthSurfaceView;
import com.lh.layers.LhLayer;

public class OSMCycleLayer extends LhLayer {
    public OSMCycleLayer() {
        setName("OSMCycleLayer");
        setHide(true);
    }

    public OSMCycleLayer(LhEarthSurfaceView lhearth) {
        setName("OSMCycleLayer");
        setHide(true);
        setLhearthId(lhearth.getStringValue("LhEarth.kvkey.objectId"));
    }
}
