/*
 * Fixed-name layer with no source set, starting hidden; LhLayerList registers it natively with
 * type code 2.
 */
package com.lh.layers.imageLayers;

import com.lh.LhEarthSurfaceView;
import com.lh.layers.LhLayer;

public class TiandituRoadsLayer extends LhLayer {
    public TiandituRoadsLayer() {
        setName("TiandituRoadsLayer");
        setHide(true);
    }

    public TiandituRoadsLayer(LhEarthSurfaceView lhearth) {
        setName("TiandituRoadsLayer");
        setHide(true);
        setLhearthId(lhearth.getStringValue("LhEarth.kvkey.objectId"));
    }
}
