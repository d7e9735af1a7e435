/*
 * Fixed-name layer with no source set, starting hidden, so LhLayerList.remove ignores it;
 * LhLayerList maps it to code 17.
 */
package com.lh.layers.imageLayers;

import com.lh.LhEarthSurfaceView;
import com.lh.layers.LhLayer;

public class TiandituVectorRoadLayer extends LhLayer {
    public TiandituVectorRoadLayer() {
        setName("TiandituVectorRoadLayer");
        setHide(true);
    }

    public TiandituVectorRoadLayer(LhEarthSurfaceView lhearth) {
        setName("TiandituVectorRoadLayer");
        setHide(true);
        setLhearthId(lhearth.getStringValue("LhEarth.kvkey.objectId"));
    }
}
