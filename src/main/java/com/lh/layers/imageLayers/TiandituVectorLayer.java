/*
 * Fixed-name layer that starts hidden and sets no source; LhLayerList maps it to native type code
 * 16.
 */
package com.lh.layers.imageLayers;

import com.lh.LhEarthSurfaceView;
import com.lh.layers.LhLayer;

public class TiandituVectorLayer extends LhLayer {
    public TiandituVectorLayer() {
        setName("TiandituVectorLayer");
        setHide(true);
    }

    public TiandituVectorLayer(LhEarthSurfaceView lhearth) {
        setName("TiandituVectorLayer");
        setHide(true);
        setLhearthId(lhearth.getStringValue("LhEarth.kvkey.objectId"));
    }
}
