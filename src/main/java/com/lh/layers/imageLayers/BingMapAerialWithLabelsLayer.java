/*
 * Fixed-name layer with no source set; it starts hidden, so LhLayerList.remove leaves it in place,
 * and it maps to code 4.
 */
package com.lh.layers.imageLayers;

import com.lh.LhEarthSurfaceView;
import com.lh.layers.LhLayer;

public class BingMapAerialWithLabelsLayer extends LhLayer {
    public BingMapAerialWithLabelsLayer() {
        setName("BingMapAerialWithLabelsLayer");
        setHide(true);
    }

    public BingMapAerialWithLabelsLayer(LhEarthSurfaceView lhearth) {
        setName("BingMapAerialWithLabelsLayer");
        setHide(true);
        setLhearthId(lhearth.getStringValue("LhEarth.kvkey.objectId"));
    }
}
